/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

public class ParasCls {
}
