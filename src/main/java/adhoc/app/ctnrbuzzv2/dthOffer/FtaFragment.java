/*
 * Shows a fixed list of six offer entries in a vertical RecyclerView with dividers, and can open
 * an untitled dialog from the fta_alert layout. The entries are created from literals each time
 * the view is built and are passed, together with this fragment, to FtaAdapter, which fills the
 * rows.
 */
package adhoc.app.ctnrbuzzv2.dthOffer;

import adhoc.app.ctnrbuzzv2.Adapter.FtaAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.BrowseOffers;
import adhoc.app.ctnrbuzzv2.R;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FtaFragment extends Fragment {
RecyclerView ftaListRecycler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_fta, container, false);

        // The recycler is looked up by id mobileRechargeList inside fragment_fta; if that layout
        // lacks the id, this returns null and the next call throws.
        ftaListRecycler=(RecyclerView)view.findViewById(R.id.mobileRechargeList);

        /***************Arrange List*******************/
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        // With no orientation given, LinearLayoutManager lays items out vertically, matching the
        // VERTICAL divider below.
        ftaListRecycler.setLayoutManager(mLayoutManager);  // define layoutmannager as verticaL
        ftaListRecycler.setItemAnimator(new DefaultItemAnimator());
        ftaListRecycler.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));

        // The list is recreated on every onCreateView, so returning to this page does not
        // duplicate entries; its third and fourth names differ from the list in BouquetsFragment.
        List<BrowseOffers> offerListing=new ArrayList<>();
        offerListing.add(new BrowseOffers("04455","Sun Drect","100"));
        offerListing.add(new BrowseOffers("05678","Dish","100"));
        offerListing.add(new BrowseOffers("12345","Airter Dish","100"));
        offerListing.add(new BrowseOffers("65788","Videocon","100"));
        offerListing.add(new BrowseOffers("7689","Sun Drect","100"));
        offerListing.add(new BrowseOffers("68895","Sun Drect","100"));


        // The adapter is given this fragment instance along with the list.
        FtaAdapter adapter=new FtaAdapter(this,offerListing);
        ftaListRecycler.setAdapter(adapter);
        /*****************end******************/
        return view;
    }

    public void doDthRechargeOffer()
    {
        // getActivity() returns null if the fragment is not attached, so this must run while it is
        // attached.
        Dialog draftDialog = new Dialog(getActivity());

        // Window features must be requested before setContentView, otherwise Android throws an
        // exception.
        draftDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        draftDialog.setCancelable(false);
        draftDialog.setContentView(R.layout.fta_alert);
        // Coming after setCancelable(false), this call makes the dialog cancelable again, so the
        // back key and outside touches both close it.
        draftDialog.setCanceledOnTouchOutside(true);
        draftDialog.show();
    }
}
