package com.obroria.goodmorningimage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The image categories, one tab each; every tab's fragment keeps its own uid from products.
public class ScrollableTabsActivity extends FragmentActivity {

    /**
     * Set only after the product list parses. The tab fragments read it, so it is null until then.
     */
    public static ArrayList<HashMap<String, String>> products;
    /**
     * Prefix for image file names; PhotoPagerAdapter appends each item's "name" to it.
     */
    public static String imageBaseUrl = "http://images.example/goodmorning/image/image/";

    String productsUrl = "http://images.example/goodmorning/get_all_products.php";
    int tabTitles = R.array.image_tabs;
    /**
     * One fragment class per tab, in the same order as the image_tabs titles. Both arrays must
     * have the same length, because titles is indexed by tab position.
     */
    Class<?>[] tabs = {AllProductsFragment2.class, ProductGridFragment.class, AllProductsFragment.class,
            SecondProductGridFragment.class, ProductsFragment2.class, ProductsFragment.class, AllProductsFragment3.class,
            UidNineGridFragment.class, UidTenGridFragment.class, Uid11ProductsFragment.class, ProductsFragment3.class};

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        viewPager = (ViewPager) findViewById(R.id.tabs_pager);
        final String[] titles = getResources().getStringArray(tabTitles);

        StringRequest productsRequest = new StringRequest(productsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                // The list is built in full before it is published, so a parse error leaves
                // products and the pager untouched.
                ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                try {
                    JSONArray items = new JSONObject(result).getJSONArray("products");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject obj = items.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        // Every field is copied as a string, whatever its JSON type.
                        for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            map.put(key, obj.getString(key));
                        }
                        list.add(map);
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Could Not Load The List", Toast.LENGTH_SHORT).show();
                    // On a malformed response the tabs are never set up.
                    return;
                }
                setProducts(list);
                // the fragments filter products in onCreateView, so the tabs come only now
                viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // Creates the tab's fragment by class name, through its no-argument
                        // constructor.
                        return Fragment.instantiate(ScrollableTabsActivity.this, tabs[position].getName());
                    }

                    @Override
                    public int getCount() {
                        return tabs.length;
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return titles[position];
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure there is only a toast. Nothing retries, and the pager stays
                // empty.
                Toast.makeText(getApplicationContext(), "Could Not Load The List", Toast.LENGTH_SHORT).show();
            }
        });

        // A new request queue is made on each onCreate. Volley delivers the response on the main
        // thread, where the adapter is set.
        Volley.newRequestQueue(this).add(productsRequest);
    }

    void setProducts(ArrayList<HashMap<String, String>> list) {
        products = list;
    }
}
