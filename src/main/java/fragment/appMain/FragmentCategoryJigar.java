/*
 * Shows a two-column grid of categories fetched from the server and opens a category screen when
 * one is tapped. onCreate reads the user id, access token, language code and a non-veg interest
 * flag from shared preferences, and fills the shared localized-string table from SQLite if it is
 * empty. The automatic fetch runs at most once per instance, from onViewCreated or from
 * setUserVisibleHint depending on when the page is both visible and has its view; after that only
 * a tap on the error view fetches again. categoryGetForServer sends an asynchronous Retrofit call.
 * Its callback either refills categoryList, which the adapter reads by reference, or moves to an
 * error state, a logout or a restart at the splash screen, depending on the response code.
 */
package fragment.appMain;

import adapter.mainApp.AdapterDataCategorySecurityTaken;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import database.SqliteDB;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.appMain.ActivityAllCategoryDataByPostRahulStatus;
import example.smscollectionm.Kannad.appMain.SplashScreenActivityKanadaSms;

import java.util.ArrayList;

import model.allOther.DadaCatModuleServerFlyVideo;
import model.localModelData.DataLocalCategoryModuleFlyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.APIclientData;
import util.AppconstantFtg;
import util.DataZoneAPI;
import util.UtilsData;

/**
 * Registered only as the error view's click listener; onClick still filters by id.
 */
public class FragmentCategoryJigar extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private AdapterDataCategorySecurityTaken categoryAdapter;
    private View loaderView, errorView;
    /**
     * The latest request is kept so onDestroy can cancel it; onFailure then skips the cancelled
     * call.
     */
    private Call<DadaCatModuleServerFlyVideo> categoryCall;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place. Assigning a
     * new list would leave the adapter showing the old one.
     */
    private final ArrayList<DadaCatModuleServerFlyVideo.DisplayCatList> categoryList = new ArrayList<>();
    private SharedPreferences prefs;

    private SqliteDB db;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Values are read once here, so a later preference change is not seen by fetches made by
        // this instance.
        prefs = getActivity().getSharedPreferences("k", Context.MODE_PRIVATE);
        userId = prefs.getString("extra_user_id", "x");
        accessToken = prefs.getString("extra_access_token", "x");
        langCode = prefs.getString("extra_lng_code", "en");
        interestNonVeg = prefs.getInt("extra_intrest_nonvage", 0);

        db = SqliteDB.getInstance(getActivity());

        // The language table is shared, so only the first fragment created with an empty table
        // loads it and the others reuse it.
        if (AppconstantFtg.localLanguageList.size() <= 0) {
            AppconstantFtg.localLanguageList.clear();
            // try-with-resources closes the cursor. On any exception the table stays partly filled
            // or empty, and lookups then return their given default.
            try (Cursor cursor = db.ShowTableLngStrList()) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // Column 0 is the integer key and column 1 the text used by the error
                        // views.
                        AppconstantFtg.localLanguageList.put(cursor.getInt(0), cursor.getString(1));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_category_module_five_subham, container, false);
    }

    private ImageView imgErrorImage;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views found here are used by showErrorView and showErrorState, so those must not run
        // before this method.
        imgErrorImage = (ImageView) view.findViewById(R.id.imgErrorImage);


        recyclerView = view.findViewById(R.id.recycleviewOne);

        loaderView = view.findViewById(R.id.relative_loader);
        errorView = view.findViewById(R.id.relative_error);

        headerText = (TextView) view.findViewById(R.id.txtHeadetText);
        descText = (TextView) view.findViewById(R.id.txtDesc);
        retryText = (TextView) view.findViewById(R.id.txtTapToRetry);

        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setNestedScrollingEnabled(false);

        // Two columns are fixed in SafeGridLayoutManager.
        RecyclerView.LayoutManager layoutManager = new SafeGridLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        categoryAdapter = new AdapterDataCategorySecurityTaken(getActivity(), categoryList);
        recyclerView.setAdapter(categoryAdapter);


        // If the view is rebuilt while this fragment lives, categoryList still holds the last
        // result. The new adapter shows it without a fetch, because hasLoaded stays true.
        categoryAdapter.notifyDataSetChanged();

        categoryAdapter.setOnItemClickListener(new AdapterDataCategorySecurityTaken.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, int clicked) {
                if (v == null) {
                    return;
                }

                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                // The position indexes categoryList directly because the adapter was built over
                // this same list.
                DadaCatModuleServerFlyVideo.DisplayCatList category = categoryList.get(position);

                Intent intent = new Intent(getActivity(), ActivityAllCategoryDataByPostRahulStatus.class);
                intent.putExtra("cat_id", category.getCatId());
                intent.putExtra("cat_name", category.getCatName());

                // Every category is copied, not just the tapped one. The whole list goes in as a
                // Serializable extra, since putExtra with an ArrayList resolves to that overload,
                // so the element type must serialize.
                final ArrayList<DataLocalCategoryModuleFlyImage> arrCatModuleList = new ArrayList<>();


                for (int i = 0; i < categoryList.size(); i++) {
                    arrCatModuleList.add(new DataLocalCategoryModuleFlyImage(
                            categoryList.get(i).getCatId(),
                            categoryList.get(i).getCatName(),
                            categoryList.get(i).getImage()));
                }

                intent.putExtra("ArrCatModuleList", arrCatModuleList);

                startActivity(intent);
            }
        });

        // A tap anywhere on the error view retries through onClick.
        errorView.setOnClickListener(this);

        // The first page shown gets its visible hint before its view exists, so it loads here.
        if (getUserVisibleHint() && !hasLoaded) {
            fetchData();
            // Set even when fetchData found no network and only showed the error view, so later
            // attempts come only from tapping that view.
            hasLoaded = true;
        }
    }

    private boolean hasLoaded = false;
    private String userId = "", accessToken = "";
    private String langCode = "";
    private int interestNonVeg = 0;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible() is false until the view is attached, so a hint arriving before onViewCreated
        // never touches the still-null views; onViewCreated then loads. hasLoaded limits the
        // automatic fetch to one per instance.
        if (isVisible() && isVisibleToUser && !hasLoaded) {
            fetchData();
            hasLoaded = true;
        }

    }

    /**
     * When offline, the error view is shown and no request is made. The loader shown here is
     * hidden again in both callbacks.
     */
    private void fetchData() {
        if (UtilsData.isNetworkAvailable(getActivity())) {
            hideErrorView();
            loaderView.setVisibility(View.VISIBLE);
            categoryGetForServer();
        } else {
            showErrorView();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relative_error) {
            fetchData();
        }
    }

    private TextView headerText, descText, retryText;

    /**
     * Shows the same content as showErrorState type 1, on the offline path before any request is
     * sent.
     */
    private void showErrorView() {

        retryText.setText(AppconstantFtg.localLanguageList.get(73, ""));
        headerText.setText(AppconstantFtg.localLanguageList.get(67, ""));
        headerText.setVisibility(View.VISIBLE);
        descText.setText(AppconstantFtg.localLanguageList.get(68, ""));
        imgErrorImage.setImageResource(R.drawable.img_app_no_internet_conncted_secure_milan);

        errorView.setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    // errorType: 1 = no internet, 2 = something went wrong, 3 = no data (shows the given message)
    private void showErrorState(int errorType, String message) {
        retryText.setText(AppconstantFtg.localLanguageList.get(73, ""));
        headerText.setVisibility(View.VISIBLE);
        // Any other errorType keeps the previous texts and image, but still shows the view.
        if (errorType == 1) {
            headerText.setText(AppconstantFtg.localLanguageList.get(67, ""));
            descText.setText(AppconstantFtg.localLanguageList.get(68, ""));
            imgErrorImage.setImageResource(R.drawable.img_app_no_internet_conncted_secure_milan);
        } else if (errorType == 2) {
            headerText.setText(AppconstantFtg.localLanguageList.get(69, ""));
            descText.setText(AppconstantFtg.localLanguageList.get(70, ""));
            imgErrorImage.setImageResource(R.drawable.img_app_something_went_wrong_for_tag_jigar);
        } else if (errorType == 3) {
            // The header is hidden and the server's message becomes the description.
            headerText.setVisibility(View.GONE);
            descText.setText(message);
            imgErrorImage.setImageResource(R.drawable.img_no_found_like_new_jigar);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    private void categoryGetForServer() {

        // The header value is built from the plain concatenation userId + accessToken +
        // interestNonVeg + langCode. For example "u1", "t9", 0 and "en" give "u1t90en", which is
        // passed to findheader. The same values are also sent as separate parameters.
        categoryCall = APIclientData.getClient().create(DataZoneAPI.class).getCatModulesServer(UtilsData.findheader(userId + accessToken + interestNonVeg + langCode), userId, accessToken, langCode, interestNonVeg, "all");
        categoryCall.enqueue(new Callback<DadaCatModuleServerFlyVideo>() {
            @Override
            public void onResponse(Call<DadaCatModuleServerFlyVideo> call, Response<DadaCatModuleServerFlyVideo> response) {

                try {
                    // The loader is hidden first, so every outcome below, including a caught
                    // exception, leaves it hidden.
                    loaderView.setVisibility(View.GONE);

                    if (response.isSuccessful()) {

                        // Code 1 with a non-empty list replaces the grid's data. Code 1 with an
                        // empty list, or code 0, shows the server message. Code 99 logs out. Code
                        // 100 resets and restarts the app. Any other code leaves only the loader
                        // hidden. A null body makes these calls throw, and the catch below turns
                        // that into error type 2.
                        if (response.body().getMsgcode() == 1) {
                            if (response.body().getDisplayCatList().size() > 0) {

                                // The error view is not hidden here because fetchData hid it
                                // before sending the request.
                                categoryList.clear();
                                categoryList.addAll(response.body().getDisplayCatList());
                                if (categoryList.size() > 0) {
                                    categoryAdapter.notifyDataSetChanged();
                                }

                            } else {

                                showErrorState(3, response.body().getMessage());
                            }

                        } else if (response.body().getMsgcode() == 0) {

                            showErrorState(3, response.body().getMessage());

                        } else if (response.body().getMsgcode() == 99) {
                            UtilsData.UserPrefLogout(getActivity().getApplicationContext());
                        } else if (response.body().getMsgcode() == 100) {
                            UtilsData.showToastShort(response.body().getMessage(), getActivity());
                            // Clears every key in the preferences file, including user id and
                            // token, before going back to the splash screen.
                            prefs.edit().clear().apply();
                            getActivity().finish();
                            Intent intent = new Intent(getActivity(),  SplashScreenActivityKanadaSms.class);
                            // CLEAR_TASK together with NEW_TASK drops the existing back stack, so
                            // Back cannot return to this screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                    } else {

                        showErrorState(2, "");

                    }

                } catch (Exception e) {

                    showErrorState(2, "");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<DadaCatModuleServerFlyVideo> call, Throwable t) {

                // A call cancelled in onDestroy also ends here; skipping it avoids updating views
                // of a destroyed fragment.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    showErrorState(2, "");


                    if (loaderView != null) {
                        loaderView.setVisibility(View.GONE);
                    }
                }
            }
        });

    }


    @Override
    public void onDestroy() {
        // The call is null if no fetch was ever started.
        if (categoryCall != null) {
            categoryCall.cancel();
        }
        super.onDestroy();
    }

    // Swallows IndexOutOfBoundsException thrown by RecyclerView during layout
    final class SafeGridLayoutManager extends GridLayoutManager {
        /**
         * A non-static inner class, so it keeps a reference to the fragment.
         */
        SafeGridLayoutManager(Context context) {
            super(context, 2);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

}
