package com.torralia.proverbs;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The launcher: shows FragmentOne for idiom 1 and, as its Listener, for any idiom it is asked to
 * move to. Remembers the idiom on screen when it is left, for the "last seen idiom" button.
 */
public class MainActivity extends FragmentActivity implements FragmentOne.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is rebuilt, the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            lastIdiomListener(0);
        }
    }

    @Override
    public void lastIdiomListener(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        FragmentOne fragment = new FragmentOne();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getSharedPreferences("lastIdiomPosition", Context.MODE_PRIVATE).edit()
                .putInt("lastPosition",
                        ((FragmentOne) getSupportFragmentManager().findFragmentById(android.R.id.content)).itemPosition)
                .commit();
    }
}
