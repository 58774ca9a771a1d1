package adhoc.app.ctnrbuzzv2.Model_Class;

/**
 * Recharge history entry; only declared as a list element, no field of it is read.
 */
public class RechargeHistory {
}
