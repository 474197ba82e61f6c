/*
 * Shows products in a two-column grid that loads more as the user scrolls, filters by search text
 * and pairs each product with its cart count. onCreateView builds the grid and starts
 * fetchMoreItems, and the scroll listener calls fetchMoreItems again when a drag reaches the last
 * item. Each answer adds only unseen products to arrayList and adds their counts from
 * CartRepository, in the same order, to the static countArrayList. It then refreshes the adapter.
 * onResume puts a new adapter over the same list.
 */
package com.elteria.salonuser.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.R;
import com.elteria.salonuser.RequestInterface.ProductInteface;
import com.elteria.salonuser.adapter.AdapterListProducts;
import com.elteria.salonuser.models.ProductListModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentThirdSlide extends Fragment {

    private static final String ARG_SECTION_NUMBER = "Section2";
    public static final String TAG = "FTS";
    private ArrayList<ProductListModel> arrayList;
    /**
     * This list is static and shared. It holds one cart count per product and is appended in step
     * with arrayList, so index i of both describes the same product. onCreate replaces it with an
     * empty list each time the fragment is created.
     */
    public static ArrayList<Integer> countArrayList;
    private RecyclerView rvProductList;
    private TextView frame_view_cart;
    /**
     * Set when the user drags the list and cleared when a load starts, so one drag that reaches
     * the end asks for at most one more load.
     */
    private Boolean isScrolled = false;
    private GridLayoutManager gridLayoutManager;
    private int currentItem, totalItem, scrolledOutItem;
    private AdapterListProducts adapterListProducts;
    private ProgressBar progressLoadMore;
    public static int productCount = 0;
    SearchView etSearch;

    public static FragmentThirdSlide newInstance(int sectionNumber) {
        FragmentThirdSlide fragment = new FragmentThirdSlide();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arrayList = new ArrayList<>();
        countArrayList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third_slide, container, false);
        rvProductList = view.findViewById(R.id.rvProductList);
        frame_view_cart = view.findViewById(R.id.frame_bottom_view_cart);
        etSearch = view.findViewById(R.id.etSearch);

        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        progressLoadMore = view.findViewById(R.id.progressLoadMore);
        rvProductList.setLayoutManager(gridLayoutManager);
        // The request goes out before the adapter exists. Its answer is posted to the main looper
        // and so runs after onCreateView returns, by which time adapterListProducts is set.
        fetchMoreItems();
        adapterListProducts = new AdapterListProducts(getContext(), arrayList, frame_view_cart);
        etSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // This reads the field, so after onResume puts in a new adapter, the search
                // filters that one. The text is lowercased before filtering.
                adapterListProducts.getFilter().filter(newText.toLowerCase());
                return false;
            }
        });
        rvProductList.setAdapter(adapterListProducts);
        rvProductList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolled = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: 6 children on screen, the first visible at position 14 and 20 items in
                // all give 6 + 14 = 20, so a load starts.
                currentItem = gridLayoutManager.getChildCount();
                totalItem = gridLayoutManager.getItemCount();
                scrolledOutItem = gridLayoutManager.findFirstVisibleItemPosition();
                // Load more once the user has scrolled to the end of the list
                if (isScrolled && (currentItem + scrolledOutItem) == totalItem) {
                    isScrolled = false;
                    fetchMoreItems();
                }

            }
        });

        return view;
    }

    private void fetchMoreItems() {
        progressLoadMore.setVisibility(View.VISIBLE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://test.shop.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                // The answer changes the views: it comes on the main thread, as Retrofit gives it on a phone
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        ProductInteface productInteface = retrofit.create(ProductInteface.class);
        productInteface.getProductList().enqueue(new Callback<ArrayList<ProductListModel>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<ProductListModel>> call, @NonNull Response<ArrayList<ProductListModel>> response) {
                Log.d(TAG, "onResponse: " + response);
                ArrayList<ProductListModel> productListModels = response.body();
                // Only a non-null body adds items and hides the progress bar; a null body or a
                // failure leaves the bar as it is.
                if (response.body() != null) {
                    // get-products answers the whole list each time: only products not listed yet are added
                    ArrayList<String> listed = new ArrayList<>();
                    // Ids are compared only with the products that were listed before this answer
                    // came.
                    for (ProductListModel product : arrayList) listed.add(product.id);
                    for (int i = 0; i < response.body().size(); i++) {
                        if (listed.contains(productListModels.get(i).id)) continue;
                        arrayList.add(productListModels.get(i));
                        Log.d(TAG, "onResponse: " + productListModels.get(i).id);
                        // For each product added above, the stored cart count is appended, or 0
                        // when CartRepository has none for this id.
                        if (CartRepository.searchProductCount(productListModels.get(i).id) != null) {
                            Log.d(TAG, "onResponse: " + CartRepository.searchProductCount(productListModels.get(i).id));
                            countArrayList.add(CartRepository.searchProductCount(productListModels.get(i).id));
                        } else {
                            countArrayList.add(0);
                        }
                    }
                    adapterListProducts.notifyDataSetChanged();
                    progressLoadMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<ProductListModel>> call, @NonNull Throwable t) {
                Log.d(TAG, "onFailure: Couldn't fetch the details ");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter over the same arrayList and the same frame_bottom_view_cart view is built
        // on each resume, so rows are bound again from the current list.
        adapterListProducts = new AdapterListProducts(getContext(), arrayList, frame_view_cart);
        rvProductList.setAdapter(adapterListProducts);
    }
}
