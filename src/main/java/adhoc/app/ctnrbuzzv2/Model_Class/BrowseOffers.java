/*
 * Immutable DTH offer row: the constructor sets all three strings and only getters follow, so a
 * row cannot change after it is built.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

/**
 * One DTH offer row: FTA number, operator and amount.
 */
public class BrowseOffers {

    String fta;
    String operator;
    String amount;

    public BrowseOffers(String fta, String operator, String amount) {
        this.fta = fta;
        this.operator = operator;
        this.amount = amount;
    }

    public String getFta() {
        return fta;
    }

    public String getOperator() {
        return operator;
    }

    public String getAmount() {
        return amount;
    }
}
