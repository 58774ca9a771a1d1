package adhoc.app.ctnrbuzzv2.Model_Class;

/**
 * Gson row of the "LST" list in Ds. No field of it is read.
 */
public class Lst {
}
