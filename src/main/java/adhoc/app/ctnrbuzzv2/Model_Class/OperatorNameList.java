/*
 * Pairs an operator id with its name. It has no setters, so both values are fixed at construction.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

public class OperatorNameList {

    String operatorId;
    String operatorName;

    public OperatorNameList(String oid,String opr){
        this.operatorId = oid;
        this.operatorName =opr;
    }

    public String getOid() {
        return operatorId;
    }

    public String getOpr() {
        return operatorName;
    }
}
