/*
 * Encrypts text with RSA using PKCS#1 v1.5 padding. The static methods rebuild a public key from
 * the Base64 modulus in publicKeyValue and return Base64 ciphertext, or an empty string when
 * encryption fails. The instance methods share state instead: Encrypt makes a new 1024-bit key
 * pair and keeps it in fields, and Decrypt reads privateKey from those fields. So Decrypt can only
 * reverse output of the latest Encrypt on the same object, passed between them as base-36 text by
 * bytesToString and stringToBytes.
 */
package adhoc.app.buzz.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSA {
    /**
     * Holds only the modulus bytes in Base64, with no exponent or key encoding around them; both
     * static methods read these bytes as an unsigned number.
     */
    public static String publicKeyValue = "uJ9n5UsE10AjO3llst+CGdXSTJrsIgBhIGCuWiyVkALvdWWqdUnIowbFWT8Y7XsnIT+Mp9Bc4en7bAbUsorytjJkUMp2U0F50YP/spcs/TfzO0tle83OrHp/t8/B7j4ScMmKEQJDdk/HrWkvIgUYLr69n5AVxqjzD4aJWML2s630mWIZ4tK4n/7AYzC4xl0jM17LwyMyeJiD9feQn+ohavmzi+Z79hNf3mnWx8/U8Rr82++H2M6TIdqoja9MDZVj3wljYSPUncVBb6U/aQ0RGNz9Riu40rCIcXTh+z7lwICuila0Z79h+yJQDkKeuOk8NEvCHlGxmj5V1cdB91wQXQ==";
    PublicKey publicKey;
    PrivateKey privateKey;
    KeyPairGenerator keyPairGenerator;
    KeyPair keyPair;
    Cipher encryptCipher, decryptCipher;
    String encrypted, decrypted;
    byte[] encryptedBytes, decryptedBytes;

    /**
     * Reads publicKeyValue as a bare modulus with exponent 65537, as datEncrypt does.
     * Returns "" on any failure.
     */
    public static String enccriptData(String data) {
        String s = "";
        try {
            byte[] decoded = Base64.decode(publicKeyValue, Base64.DEFAULT);
            RSAPublicKeySpec bobPubKeySpec = new RSAPublicKeySpec(new BigInteger(1, decoded), BigInteger.valueOf(65537));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFactory.generatePublic(bobPubKeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            // PKCS#1 v1.5 padding limits the input to the modulus length in bytes minus 11; longer
            // data makes doFinal throw, and the empty string is returned.
            byte[] encrypted = cipher.doFinal(data.getBytes());

            // Base64.DEFAULT inserts line breaks into the output, which the fragments strip before
            // sending.
            s = Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Builds the same key as enccriptData but catches only the listed checked exceptions, so a
     * runtime exception, such as one from a null Id, reaches the caller.
     */
    public static String datEncrypt(String Id) {
        try {
            byte[] exponent = Base64.decode("AQAB".getBytes("UTF-8"), Base64.DEFAULT);

            byte[] modulus = Base64.decode(publicKeyValue.getBytes("UTF-8"), Base64.DEFAULT);

            BigInteger modulusBig = new BigInteger(1, modulus);
            BigInteger exponentBig = new BigInteger(1, exponent);

            KeyFactory factory = KeyFactory.getInstance("RSA");

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, factory.generatePublic(new RSAPublicKeySpec(modulusBig, exponentBig)));

            byte[] encryptedBytes = cipher.doFinal(Id.getBytes());

            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Every call replaces the stored key pair, so earlier output can no longer be decrypted; with
     * 1024 bits the input may be at most 117 bytes (128 minus 11).
     */
    public String Encrypt(String encrpt) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        keyPairGenerator.initialize(1024);
        keyPair = keyPairGenerator.genKeyPair();
        publicKey = keyPair.getPublic();
        privateKey = keyPair.getPrivate();

        encryptCipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);

        encryptedBytes = encryptCipher.doFinal(encrpt.getBytes());
        encrypted = bytesToString(encryptedBytes);
        return encrypted;
    }

    public String Decrypt(String decrpt) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        decryptCipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        // privateKey is set only by Encrypt, so this needs an earlier Encrypt call on this same
        // instance.
        decryptCipher.init(Cipher.DECRYPT_MODE, privateKey);

        decryptedBytes = decryptCipher.doFinal(stringToBytes(decrpt));
        decrypted = new String(decryptedBytes);
        return decrypted;
    }

    public String bytesToString(byte[] b) {
        // The extra leading 1 keeps the number positive and preserves leading zero bytes of the
        // ciphertext: {0, 5} becomes {1, 0, 5}, the value 65541, written "1ekl" in base 36.
        byte[] b2 = new byte[b.length + 1];
        b2[0] = 1;
        System.arraycopy(b, 0, b2, 1, b.length);
        return new BigInteger(b2).toString(36);
    }

    public byte[] stringToBytes(String s) {
        // Because the top value is exactly 1, toByteArray returns it as its own first byte, which
        // is then dropped: "1ekl" gives {1, 0, 5} and then {0, 5}.
        byte[] b2 = new BigInteger(s, 36).toByteArray();
        return Arrays.copyOfRange(b2, 1, b2.length);
    }

}
