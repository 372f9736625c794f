/*
 * Shows a list of categories, handed in through the launching intent, as chips in a wrapping grid,
 * and returns the tapped one to the caller. On creation it first loads the shared localized string
 * table from the database if that table is still empty. It then reads the "ArrModel" list from the
 * extras, builds the chip layout and adapter, and wires up item taps and the close icon. A tap on
 * an item with a nonzero id sets RESULT_OK with its id, name and image before finishing. Any other
 * exit finishes without setting a result, and missing extras show an error toast and close at
 * once.
 */
package example.smscollectionm.Kannad.appMain;

import adapter.AllOther.ChipModulePostKeyhashAdapterDisplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import database.SqliteDB;

import example.smscollectionm.Kannad.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import model.allOther.DadaCatModuleAndBackgroundSms;

import util.AppconstantFtg;
import util.UtilsData;

public class ActovotySelecthashTagForAddKevin extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView categoryRecycler;
    private ChipsLayoutManager chipsLayoutManager;
    /**
     * Replaced in onCreate by the list from the extras; the adapter and the click handler use that
     * same reference, so adapter positions index straight into it.
     */
    private ArrayList<DadaCatModuleAndBackgroundSms.CatList> catList = new ArrayList<>();
    private SqliteDB database;
    private ChipModulePostKeyhashAdapterDisplay adapter;
    private TextView categoryTitle;
    private TextView headerText;
    private ImageView closeImage;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Custom enter animation; onPause sets the matching exit pair so opening and closing look
        // symmetric.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        database = SqliteDB.getInstance(this);

        // The shared map is loaded only when empty, so later screens reuse it. Each row gives an
        // int key from column 0 and its text from column 1. A failing query is only printed,
        // leaving whatever rows were already read.
        if (AppconstantFtg.localLanguageList.size() <= 0) {
            AppconstantFtg.localLanguageList.clear();
            try (Cursor cursor = database.ShowTableLngStrList()) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        AppconstantFtg.localLanguageList.put(cursor.getInt(0), cursor.getString(1));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setContentView(R.layout.activity_select_hashtag_for_request_hardik);
        categoryTitle = (TextView) findViewById(R.id.txtSelecteCategory);
        closeImage = (ImageView) findViewById(R.id.imgclose);
        headerText = (TextView) findViewById(R.id.txtHeader);
        categoryRecycler = (RecyclerView) findViewById(R.id.recycleviewForCategory);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            catList = (ArrayList<DadaCatModuleAndBackgroundSms.CatList>) bundle.getSerializable("ArrModel");

            // Keys 120 and 121 come from the localized table; a missing key, such as after a
            // failed load, yields an empty label instead of null.
            headerText.setText(AppconstantFtg.localLanguageList.get(120, ""));
            categoryTitle.setText(AppconstantFtg.localLanguageList.get(121, ""));

            categoryRecycler.setHasFixedSize(true);
            categoryRecycler.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.item_space), getResources().getDimensionPixelOffset(R.dimen.item_space)));

            // Chips flow horizontally with at most four per row, centered as a row while each
            // child resolves to START gravity. The row strategy is also applied to the last row.
            chipsLayoutManager = ChipsLayoutManager.newBuilder(this)

                    .setChildGravity(Gravity.CENTER_HORIZONTAL)

                    .setScrollingEnabled(true)

                    .setMaxViewsInRow(4)

                    .setGravityResolver(new IChildGravityResolver() {
                        @Override
                        @SuppressLint("WrongConstant")
                        public final int getItemGravity(int pos) {
                            return Gravity.START;
                        }
                    })

                    .setOrientation(ChipsLayoutManager.HORIZONTAL)

                    .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)

                    .withLastRow(true)
                    .build();

            categoryRecycler.setLayoutManager(chipsLayoutManager);
            adapter = new ChipModulePostKeyhashAdapterDisplay(this, catList);
            categoryRecycler.setAdapter(adapter);
            categoryRecycler.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new ChipModulePostKeyhashAdapterDisplay.OnItemClickListener() {

                @Override
                public void onItemClick(View v, int position, int status) {
                    // Ignores taps that arrive without a view or for a position no longer bound,
                    // for example during an item animation.
                    if (v == null || position == RecyclerView.NO_POSITION)
                        return;

                    DadaCatModuleAndBackgroundSms.CatList current = catList.get(position);
                    // An id of 0 is treated as no choice: the screen still closes, but without a
                    // result, so the caller gets the default cancelled code.
                    if (current.getCatId() != 0) {
                        Intent intent = new Intent();
                        intent.putExtra("intCatId", current.getCatId());
                        intent.putExtra("strCatName", current.getCatName());
                        intent.putExtra("strCatLogo", current.getImage());
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            });
            closeImage.setOnClickListener(this);
        } else {
            UtilsData.showToastShortForErrorOccured(this);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imgclose) {
            // Routed through onBackPressed so the close icon and the back key both hide the
            // keyboard before finishing.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        UtilsData.hideKeyboard(this);
        // Calls finish directly instead of super, so no result is set on this path.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
