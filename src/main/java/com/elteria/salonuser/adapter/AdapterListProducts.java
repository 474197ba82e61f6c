/*
 * Displays products as rows with name, quantity, discounted price and first image, and lets the
 * user add, increment and decrement each product in a cart. Per-product counts live in
 * FragmentThirdSlide.countArrayList, indexed by the product's place in the unfiltered list, and
 * FragmentThirdSlide.productCount counts products with a nonzero count. Each button updates these
 * shared statics, the visible row and the local cart through CartRepository together. getFilter
 * narrows the shown list by name, and countIndex maps a shown position back to the unfiltered
 * index. frame_view_cart is visible while productCount is at least one.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.LocalDatabase.ProductCart;
import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.SingleProductActivity;
import com.elteria.salonuser.fragment.FragmentThirdSlide;
import com.elteria.salonuser.models.ProductListModel;

import java.util.ArrayList;

public class AdapterListProducts extends RecyclerView.Adapter<AdapterListProducts.MyHolder>
{
    public static final String TAG = "ALP";
    /**
     * Used to start SingleProductActivity and, through its application context, to load images
     * with Glide.
     */
    private Context activity;
    /**
     * The view-cart banner owned by the caller, shown or hidden here as products enter or leave
     * the cart.
     */
    private TextView frame_view_cart;
    /**
     * The list currently shown; publishResults replaces it with each filter result.
     */
    private ArrayList<ProductListModel> arrayList;
    //Unfiltered source list for filtering
    private ArrayList<ProductListModel> productFilterArrayList;

    public AdapterListProducts(Context activity, ArrayList<ProductListModel> productListModelArrayList,TextView frame)
    {
        this.activity = activity;
        this.frame_view_cart = frame;
        this.arrayList= productListModelArrayList;
        // Both fields start as the same list, so before any filtering countIndex(position) returns
        // position for each distinct entry.
        this.productFilterArrayList = productListModelArrayList;
        Log.d(TAG, "AdapterListProducts: ");


    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View view = inflater.inflate( R.layout.adapter_list_product, parent, false );
        MyHolder vh = new MyHolder( view );
        Log.d(TAG, "onCreateViewHolder: ");
        return vh;
    }



    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position)
    {

        // countArrayList follows the unfiltered list, so it is read at the product's index there.
        // A count of 0 shows the add-to-cart button; a higher count shows the stepper with that
        // number.
        if (FragmentThirdSlide.countArrayList.get(countIndex(position))==0)
        {

            holder.frame_add_one.setVisibility( View.GONE );
            holder.btnAddToCart.setVisibility( View.VISIBLE );

        }
        else
        {
            holder.frame_add_one.setVisibility( View.VISIBLE );
            holder.btnAddToCart.setVisibility( View.GONE );
            holder.btnCountValue.setText( String.valueOf( FragmentThirdSlide.countArrayList.get( countIndex(position)) ));
        }
        Log.d(TAG, "onBindViewHolder: ");
        // The row text comes from the shown list, while the count above comes from the unfiltered
        // index.
        ProductListModel model = arrayList.get( position );
        holder.tvQuantity.setText( model.quantity );

        holder.tvProdcutName.setText( model.name );
        holder.tvOrginalPrice.setText( "\u20B9" + model.disPrice );
        // images needs at least one entry, otherwise get(0) throws. Failed loads show
        // elteria_default. Passing the application context ties the load to the app rather than
        // the activity.
        Glide.with(activity.getApplicationContext()).load(arrayList.get(position).images.get(0)).error(R.drawable.elteria_default).into(holder.imageThemeProduct);

    }

    @Override
    public int getItemCount()
    {
        return arrayList.size();
    }

    // The index in the unfiltered list (and in countArrayList) of the product shown at position
    private int countIndex(int position)
    {
        // indexOf returns the first element equal to the shown one. Filter results are taken from
        // productFilterArrayList itself, so they are found there; a result of -1 would make every
        // countArrayList access throw.
        return productFilterArrayList.indexOf(arrayList.get(position));
    }

    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();
                Log.d( TAG, "performFiltering: I am in filters" );
                ArrayList<ProductListModel> productListModelArrayList = new ArrayList<>();

                if (productFilterArrayList == null)
                {
                    productFilterArrayList = new ArrayList<>( arrayList );
                }

                // An empty or null query gives back productFilterArrayList itself, so after
                // publishResults arrayList again aliases the unfiltered list.
                if (constraint == null || constraint.length() == 0)
                {
                    Log.d( TAG, "performFiltering:  I am inside negative condition" );
                    results.count = productFilterArrayList.size();
                    results.values = productFilterArrayList;

                }
                else
                {
                    // The match ignores case and keeps the original order; for example "sham"
                    // keeps "Shampoo" and "Dry Shampoo" and drops "Conditioner".
                    for (int i = 0; i <productFilterArrayList.size(); i++)
                    {
                        ProductListModel model = productFilterArrayList.get( i );
                        if (model.name.toLowerCase().contains( constraint.toString().toLowerCase() ))
                        {
                            productListModelArrayList.add( productFilterArrayList.get( i ) );
                        }
                    }
                    results.count = productListModelArrayList.size();
                    results.values = productListModelArrayList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // Filter runs performFiltering on a worker thread and publishResults on the UI
                // thread, so the shown list is swapped and redrawn on the UI thread.
                arrayList = (ArrayList<ProductListModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyHolder extends RecyclerView.ViewHolder
    {

        ImageView imageThemeProduct, btnMakeFavorite;
        Button btnAddOne, btnCountValue, btnSubtractOne, btnAddToCart;
        TextView tvQuantity, tvOrginalPrice, tvProdcutName;
        LinearLayout linearProductMain, frame_add_one;

        public MyHolder(@NonNull View itemView)
        {
            super( itemView );
            //ImageViews
            imageThemeProduct = itemView.findViewById( R.id.imageThemeProduct );
            // The stepper holding the minus button, the count and the plus button, shown instead
            // of btnAddToCart when the count is above zero.
            frame_add_one = itemView.findViewById( R.id.frame_product_added );
            // LinearLayout
            linearProductMain = itemView.findViewById( R.id.linearProductMain );

            // Buttons
            btnAddOne = itemView.findViewById( R.id.btnAddOne );
            btnCountValue = itemView.findViewById( R.id.btnCOuntvalue );
            btnSubtractOne = itemView.findViewById( R.id.btnSubtractOne );
            btnAddToCart = itemView.findViewById( R.id.btnAddToCart );
            btnMakeFavorite = itemView.findViewById( R.id.btnmakeFavroite );
            //TextVIews
            tvOrginalPrice = itemView.findViewById( R.id.tvOriginalPrice );
            tvProdcutName = itemView.findViewById( R.id.tvProductName );
            tvQuantity = itemView.findViewById( R.id.tvQuantity );

            // A row tap opens SingleProductActivity with the product's details. arrayPosition is
            // the unfiltered index, the same index countArrayList uses, and addCount is the
            // current count at that index.
            linearProductMain.setOnClickListener(view -> {

                Intent subscriptionIntent = new Intent( activity , SingleProductActivity.class);
                ProductListModel model = arrayList.get(getAdapterPosition());
                subscriptionIntent.putExtra( "productName", model.name );
                subscriptionIntent.putExtra("subName",model.subName);
                subscriptionIntent.putExtra("arrayPosition",countIndex(getAdapterPosition()));
                // The model is passed as Serializable, which ProductListModel implements.
                subscriptionIntent.putExtra( "productModel", arrayList.get( getAdapterPosition() ) );
                subscriptionIntent.putExtra( "addCount",FragmentThirdSlide.countArrayList.get( countIndex(getAdapterPosition())));
                subscriptionIntent.putExtra("price",model.price);
                // Like the image load in onBindViewHolder, this needs images to have at least one
                // entry.
                subscriptionIntent.putExtra("imageUrl",model.images.get(0));
                activity.startActivity( subscriptionIntent );
            } );

            // This button is visible only when the count is 0, so a tap takes the count from 0 to
            // 1 and adds one product to productCount.
            btnAddToCart.setOnClickListener(view -> {
                ProductListModel productListModelTemp = arrayList.get(getAdapterPosition());
                // Adds one to the product's count, kept at its place in the unfiltered list.
                // productCount then counts products that are in the cart, not units.
                int index = countIndex(getAdapterPosition());
                FragmentThirdSlide.countArrayList.set(index, FragmentThirdSlide.countArrayList.get(index)+1);
                FragmentThirdSlide.productCount++;

                btnAddToCart.setVisibility(View.GONE);
                frame_add_one.setVisibility(View.VISIBLE);
                btnCountValue.setText(String.valueOf(FragmentThirdSlide.countArrayList.get(index)));
                // Right after the increment, productCount is at least 1 whenever it was not
                // negative, so the banner shows on the first product added.
                if (FragmentThirdSlide.productCount>=1)
                {
                    frame_view_cart.setVisibility( View.VISIBLE );
                }

                // The cart row starts with quantity 1 and remembers the product's index in
                // countArrayList.
                ProductCart productCart = new ProductCart( productListModelTemp.name, productListModelTemp.price,productListModelTemp.id,
                        productListModelTemp.quantity, productListModelTemp.brand,productListModelTemp.disPrice,productListModelTemp.images.get(0),
                        1,index );
                CartRepository.insertProduct( productCart );

            } );

            // At count 1 the product leaves the cart: its count becomes 0, the add button returns,
            // productCount drops, the cart row is deleted by product id, and the banner hides once
            // no products remain. At a higher count, for example 3, the count becomes 2 and the
            // cart row is changed by -1.
            btnSubtractOne.setOnClickListener(view -> {
                int index = countIndex(getAdapterPosition());
                if (FragmentThirdSlide.countArrayList.get(index)==1)
                {
                    FragmentThirdSlide.countArrayList.set( index, 0 );
                    btnAddToCart.setVisibility( View.VISIBLE );
                    frame_add_one.setVisibility( View.GONE );
                    FragmentThirdSlide.productCount--;
                    CartRepository.deleteProduct(arrayList.get(getAdapterPosition()).id);
                    if (FragmentThirdSlide.productCount<1)
                    {
                        frame_view_cart.setVisibility( View.GONE );
                    }
                }
                else
                {
                    FragmentThirdSlide.countArrayList.set( index,FragmentThirdSlide.countArrayList.get(index)-1 );
                    CartRepository.changeCountValue(arrayList.get(getAdapterPosition()).id,-1);
                    btnCountValue.setText( String.valueOf( FragmentThirdSlide.countArrayList.get(index) ) );
                }
            } );

            // The plus button is only visible while the count is 1 or more, so productCount stays
            // the same; only this product's count and its cart row go up by one. For example, 2
            // becomes 3.
            btnAddOne.setOnClickListener(view -> {
                int index = countIndex(getAdapterPosition());
                FragmentThirdSlide.countArrayList.set( index,FragmentThirdSlide.countArrayList.get(index)+1 );
                CartRepository.changeCountValue(arrayList.get(getAdapterPosition()).id,1);
                btnCountValue.setText( String.valueOf( FragmentThirdSlide.countArrayList.get(index) ) );
            } );


        }
    }

}
