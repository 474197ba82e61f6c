/*
 * Shows the cart's ProductCart rows with a name, a count button and a discounted price, and lets
 * the user raise or lower each count. Each click writes the change in two places: into
 * FragmentThirdSlide.countArrayList, at the slot given by the ProductCart's own
 * getAdapterPosition(), and through CartRepository by product id. The FrameLayout passed in is
 * made visible when an item's count drops from one to zero.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.LocalDatabase.ProductCart;
import com.elteria.salonuser.R;
import com.elteria.salonuser.fragment.FragmentThirdSlide;

import java.util.ArrayList;

/**
 * Adapter for Product Cart RecyclerView
 */


public class AdapterProductCartList extends RecyclerView.Adapter<AdapterProductCartList.MyHolder> {

    Context context;
    private FrameLayout linearNoItemInCart;
    ArrayList<ProductCart> arrayList;

    /**
     * The list is kept by reference, so the click handlers read the same ProductCart objects the
     * caller holds. The click handlers tolerate a null linearNoItemInCart.
     */
    public AdapterProductCartList(ArrayList<ProductCart> arrayList, FrameLayout linearNoItemInCart) {
        this.linearNoItemInCart = linearNoItemInCart;
        this.arrayList = arrayList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int pos) {
        Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contactView = inflater.inflate(R.layout.adapter_single_product_cart, parent, false);
        return new MyHolder(contactView);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int pos) {

        ProductCart ob = arrayList.get(pos);
        holder.tvProdcutName.setText(ob.getProductNmae());
        holder.btnCountValue.setText(String.valueOf(ob.getCount()));
        holder.tvProductPrice.setText("₹ " + ob.getProduct_discount());

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class MyHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

        TextView tvProdcutName, tvProductPrice;
        Button btnCountValue, btnSubtractOne, btnAddOne;

        public MyHolder(View itemView) {

            super(itemView);
            tvProdcutName = itemView.findViewById(R.id.tvProductName);
            tvProductPrice = itemView.findViewById(R.id.tvproduct_price);
            btnCountValue = itemView.findViewById(R.id.btnCOuntvalue);
            btnSubtractOne = itemView.findViewById(R.id.btnSubtractOne);
            btnAddOne = itemView.findViewById(R.id.btnAddOne);


            btnSubtractOne.setOnClickListener((v) -> {

                // At a count of one, subtracting removes the product from the repository instead
                // of storing zero, and the shared count slot is set to 0.
                if (arrayList.get(getAdapterPosition()).getCount() == 1) {
                    try {
                        // A null countArrayList or linearNoItemInCart throws here and is only
                        // logged, so the repository deletion below still runs.
                        FragmentThirdSlide.countArrayList.set(arrayList.get(getAdapterPosition()).getAdapterPosition(), 0);
                        linearNoItemInCart.setVisibility(View.VISIBLE);

                    } catch (NullPointerException e) {
                        Log.d("TAG", "MyHolder: null pointer exception");
                    }
                    CartRepository.deleteProduct(arrayList.get(getAdapterPosition()).getId());
                } else {
                    try {
                        // The label shows the item's count minus one. This handler does not change
                        // the ProductCart object itself; the stored count moves by -1 through
                        // CartRepository.
                        FragmentThirdSlide.countArrayList.set(arrayList.get(getAdapterPosition()).getAdapterPosition(), arrayList.get(getAdapterPosition()).getCount() - 1);
                        btnCountValue.setText(String.valueOf(arrayList.get(getAdapterPosition()).getCount() - 1));
                    } catch (NullPointerException e) {
                        Log.d("TAG", "MyHolder: null pointer exception");
                    }
                    CartRepository.changeCountValue(arrayList.get(getAdapterPosition()).getId(), -1);
                }
            });
            // Adding has no upper bound: each click stores count+1 in the shared slot and adds 1
            // in the repository, so a count of 3 shows 4.
            btnAddOne.setOnClickListener((v) -> {

                try {
                    FragmentThirdSlide.countArrayList.set(arrayList.get(getAdapterPosition()).getAdapterPosition(), arrayList.get(getAdapterPosition()).getCount() + 1);
                    btnCountValue.setText(String.valueOf(arrayList.get(getAdapterPosition()).getCount() + 1));
                } catch (NullPointerException e) {
                    Log.d("TAG", "MyHolder: null pointer exception");
                }
                CartRepository.changeCountValue(arrayList.get(getAdapterPosition()).getId(), 1);

            });

        }
    }
}
