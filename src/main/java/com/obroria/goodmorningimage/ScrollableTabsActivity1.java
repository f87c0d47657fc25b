/*
 * Points the inherited tab screen at the home screen's product URL, the recommend_tabs titles and
 * four fragment classes. The product list passed to setProducts is kept in a static field.
 */
package com.obroria.goodmorningimage;

import java.util.ArrayList;
import java.util.HashMap;

// The recommended apps: ScrollableTabsActivity's tabs over the ad catalogue, one tab per uid hundred (100-499).
public class ScrollableTabsActivity1 extends ScrollableTabsActivity {

    public static ArrayList<HashMap<String, String>> products;
    public static String imageBaseUrl = "http://adserver.example/persionalads/image/";

    {
        productsUrl = Activity_Home.productsUrl;
        tabTitles = R.array.recommend_tabs;
        tabs = new Class<?>[]{GridProductsFragment.class, AdProductsFragment.class, AdsProductsFragment.class,
                ProductGridFragment2.class};
    }

    @Override
    void setProducts(ArrayList<HashMap<String, String>> list) {
        // Each call replaces the static list, so every reader sees the list from the latest call,
        // whichever instance made it.
        products = list;
    }
}
