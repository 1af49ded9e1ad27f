/*
 * Reads every saved bookmark into the static Position list and the drawer adapter, which share one
 * order: the order the rows were saved in. A drawer place is therefore both an adapter row and an
 * index into Position, and Position turns it into the idiom index that keys the table. A long
 * click deletes through Position, reloads both lists, and closes the screen once nothing is left.
 */
package com.torralia.proverbs;

import DBACCESS.DbHandler;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Lists the bookmarks in a navigation drawer and shows the chosen one in FragmentTwo. A long click
 * on a drawer entry deletes that bookmark.
 */
public class Bookmarks extends FragmentActivity
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * The idiom index of each bookmark, in the drawer's order.
     */
    public static ArrayList<Integer> Position = new ArrayList<Integer>();

    private DbHandler dbhandler;
    private DrawerLayout drawerLayout;
    private ListView drawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmarks);
        dbhandler = new DbHandler(this);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.left_drawer);
        drawerList.setOnItemClickListener(this);
        drawerList.setOnItemLongClickListener(this);
        loadBookmarks();
        if (savedInstanceState == null) {
            showBookmark(0);
        }
    }

    private void loadBookmarks() {
        // Cleared first so that Position matches the table and the new adapter, because it is
        // static and outlives the activity.
        Position.clear();
        ArrayList<String> texts = new ArrayList<String>();
        Cursor cursor = dbhandler.getBookmarks();
        while (cursor.moveToNext()) {
            // Ids are stored as TEXT, so they are parsed back here. Rows come ordered by rowid, so
            // a Position of [3, 1] means idiom index 3 was bookmarked before index 1.
            Position.add(Integer.parseInt(cursor.getString(0)));
            texts.add(cursor.getString(1));
        }
        cursor.close();
        drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, texts));
    }

    private void showBookmark(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        FragmentTwo fragment = new FragmentTwo();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showBookmark(position);
        drawerLayout.closeDrawer(drawerList);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is read before the reload, while the drawer place still matches it. delRow
        // removes every row with that id.
        dbhandler.delRow(Position.get(position));
        loadBookmarks();
        if (Position.isEmpty()) {
            finish();
        }
        // Returning true consumes the long click, so it is not also handled as an ordinary click.
        return true;
    }
}
