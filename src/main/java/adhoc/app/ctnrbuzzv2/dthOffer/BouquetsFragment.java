/*
 * Shows a fixed list of six offer entries in a vertical RecyclerView with dividers, and can pop up
 * an untitled dialog built from the fta_alert layout. The list is rebuilt from literals on every
 * onCreateView and handed to FtaAdapter together with this fragment.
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

public class BouquetsFragment extends Fragment {
    RecyclerView ftaListRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bouquets, container, false);
        // findViewById returns null if fragment_bouquets has no view with id ftaOfferList, and the
        // setup calls below would then throw a NullPointerException.
        ftaListRecycler=(RecyclerView)view.findViewById(R.id.ftaOfferList);

        /***************Arrange List*******************/
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        // A LinearLayoutManager built without an orientation stacks items vertically, which
        // matches the VERTICAL divider added below.
        ftaListRecycler.setLayoutManager(mLayoutManager);  // define layoutmannager as verticaL
        ftaListRecycler.setItemAnimator(new DefaultItemAnimator());
        ftaListRecycler.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));

        // A new list is made on each view creation, so entries do not pile up when the view is
        // recreated; duplicate names such as the repeated Sun Drect rows are kept as separate
        // items.
        List<BrowseOffers> offerListing=new ArrayList<>();
        offerListing.add(new BrowseOffers("04455","Sun Drect","100"));
        offerListing.add(new BrowseOffers("05678","Dish","100"));
        offerListing.add(new BrowseOffers("12345","Videocon","100"));
        offerListing.add(new BrowseOffers("65788","Sun Drect","100"));
        offerListing.add(new BrowseOffers("7689","Sun Drect","100"));
        offerListing.add(new BrowseOffers("68895","Sun Drect","100"));


        // The adapter receives this fragment instance as well as the list.
        FtaAdapter adapter=new FtaAdapter(this,offerListing);
        ftaListRecycler.setAdapter(adapter);
        /*****************end******************/
        return view;
    }

    public void doDthRechargeOffer()
    {
        // getActivity() is null when the fragment is not attached, so call this only while it is
        // attached.
        Dialog draftDialog = new Dialog(getActivity());

        // This has to come before setContentView, or Android throws because content has already
        // been added.
        draftDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        draftDialog.setCancelable(false);
        draftDialog.setContentView(R.layout.fta_alert);
        // Because this runs after setCancelable(false), it turns cancelling back on, so both the
        // back key and a touch outside dismiss the dialog.
        draftDialog.setCanceledOnTouchOutside(true);
        draftDialog.show();
    }
}
