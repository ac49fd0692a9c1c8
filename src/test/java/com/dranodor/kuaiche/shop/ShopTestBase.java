package com.dranodor.kuaiche.shop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.AppTestBase;
import com.google.gson.JsonObject;

/** What a shopper sees and taps: the rows of a list, the goods of the catalogue. */
abstract class ShopTestBase extends AppTestBase {
    /** A copy of a seed goods under another title, in the server's catalogue; returns its id. */
    int addGoods(int like, String title) {
        JsonObject g = server.store.byId("goods", like).deepCopy();
        g.remove("id");
        g.addProperty("title", title);
        return server.store.add("goods", g).get("id").getAsInt();
    }

    /** The list row that shows this text. */
    static View row(View root, String text) {
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static void tapRow(View root, String text) {
        tap(row(root, text));
    }

    /** Scrolls down until the text shows, the list loading page after page. */
    static void scrollTo(RecyclerView list, String text) {
        waitFor(() -> {
            scrollDown(list);
            return find(list, text) != null;
        });
    }
}
