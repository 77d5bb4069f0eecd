/*
 * Hosts the station, favourites and order tabs in one container through FuelMainTabFactory, and
 * switches the header between a search bar and a title. Each tab click sets the header and calls
 * setCheckTab, which asks the factory to show that tab's fragment and marks the matching CheckBox
 * and CheckedTextView. currTab always holds the fragment last shown. onActivityResult is forwarded
 * to currTab, so the result from the address chooser opened by the search bar reaches whichever
 * tab is current.
 */
package com.quarebex.highrebate.activity.fuelcharg;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.base.BaseFragment;

import app.inject.annotation.OnClick;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;

@ActivityLayout(R.layout.activity_fuel_main)
public class FuelMainActivity extends BaseActivity {
    public static final String CHECK_STATUS = "CHECK_STATUS";

    /**
     * These two arrays are parallel and indexed by tab position 0 to 2, matching the setCheckTab
     * calls: station, favourites, order.
     */
    public int[] tabChecks = new int[]{R.id.rbtn_station, R.id
            .rbtn_collection, R.id.rbtn_order};
    public int[] tabChecksTex = new int[]{R.id.ctv_station, R.id
            .ctv_collection, R.id.ctv_order};
    @BindView
    public LinearLayout mSearchLay;
    @BindView(R.id.top_title)
    public TextView mTitile;
    @BindView(R.id.iv_back)
    public ImageView mBackView;

    public int checkId;
    public FuelMainTabFactory tabFactory;
    public BaseFragment currTab;

    /**
     * This is the request code for the address chooser. Its result arrives in onActivityResult and
     * is passed on to currTab.
     */
    public static int choseAddress = 1001;

    @OnClick(R.id.iv_back)
    public void mBackView(){
        onBackPressed();
    }

    @OnClick
    public void mStationLay() {
        mSearchLay.setVisibility(View.VISIBLE);
        mTitile.setVisibility(View.GONE);
        setCheckTab(0);
    }

    @OnClick
    public void mCollectionLay() {
        mSearchLay.setVisibility(View.GONE);
        mTitile.setVisibility(View.VISIBLE);
        mTitile.setText(R.string.collection);
        setCheckTab(1);
    }

    @OnClick
    public void mOrderLay() {
        mSearchLay.setVisibility(View.GONE);
        mTitile.setVisibility(View.VISIBLE);
        mTitile.setText(R.string.my_order);
        setCheckTab(2);
    }

    @Override
    public void refreshData(int loadMode) {

    }

    @Override
    public void initData() {
        checkId = tabChecks[0];
        tabFactory = new FuelMainTabFactory(this, R.id.fll_content);
        // currTab is still null here, so nothing is hidden. If the factory constructor already
        // added the station fragment, the map lookup returns that instance and it is only shown,
        // not added again.
        currTab = tabFactory.getInstanceByIndex(tabChecks[0], currTab);
        mSearchLay.setVisibility(View.VISIBLE);
        mTitile.setVisibility(View.GONE);
    }

    @OnClick
    public void mSearchLay(){
        Intent intent = new Intent(mCtx , ChargeChoseAddressActivity.class);
        startActivityForResult(intent , choseAddress);
    }

    /**
     * position must be between 0 and 2, otherwise the array access throws. The loop checks only
     * the views at that position and unchecks the others.
     */
    private void setCheckTab(int position) {
        checkId = tabChecks[position];
        currTab = tabFactory.getInstanceByIndex(checkId, currTab);
        for (int i = 0; i < tabChecks.length; i++) {
            CheckBox box = (CheckBox) findViewById(tabChecks[i]);
            box.setChecked(i == position);
            CheckedTextView textView = (CheckedTextView) findViewById
                    (tabChecksTex[i]);
            textView.setChecked(i == position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the current tab receives the result, so a tab switch while the chooser is open
        // changes which fragment sees it.
        currTab.onActivityResult(requestCode , resultCode , data);
    }
}
