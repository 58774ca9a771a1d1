package adhoc.app.ctnrbuzzv2.Distributor;

// "Create account" from the distributor drawer: the same retailer account form.
public class Fragment_Create_Account extends Fragment_Retailer_Account {
}
