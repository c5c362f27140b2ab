/*
 * Shows the hub screen: five cards that each open one main screen, and a live list of the posts
 * stored under the database's "Dashboard" node. The list is held in posts. The value listener
 * clears and refills it, and PostsAdapter reads it by position. Both run on the main thread, where
 * Firebase delivers its callbacks. A tapped post travels to HomeActivity through shared
 * preferences, not through the intent. onDestroy detaches the listener that onCreate attached.
 */
package com.telleza.pubgroombook.Dashboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.powerappdeveloper.pubgroombooknew.R;
import com.squareup.picasso.Picasso;
import com.telleza.pubgroombook.Intro.IntroActivity;
import com.telleza.pubgroombook.Main.HomeActivity;
import com.telleza.pubgroombook.Main.List_Main_Activity;
import com.telleza.pubgroombook.Main.Result_Main_Activity;
import com.telleza.pubgroombook.Main.Users_Main_Activity;
import com.telleza.pubgroombook.Profile.ProfileActivity;

import java.util.ArrayList;

/**
 * The hub: one card for each main screen and the posts under "Dashboard", kept live. Tapping a post
 * stores its type (lower case) as "type_dash" and opens HomeActivity. Until the intro is done
 * (intro2 = "1") it hands over to IntroActivity, which opens the dashboard again when done.
 */
public class Dashboard_Activity extends AppCompatActivity {
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference myRef = database.getReference("Dashboard");
    /**
     * Kept so onDestroy can remove exactly the listener added in onCreate; while attached, it
     * keeps refilling posts.
     */
    private ValueEventListener postsListener;

    /**
     * Written only by the listener and read only by the adapter; the ListView sees a change only
     * after notifyDataSetChanged.
     */
    private ArrayList<Upload_Dashboard> posts = new ArrayList<>();
    private ListView listview_dash;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        setTitle("Dashboard");

        // This file holds "intro2", read at the end of onCreate, and "type_dash", written when a
        // post is tapped.
        sharedPreferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        listview_dash = findViewById(R.id.listview_dash);
        // Created before the listener is attached so the callback can notify it; final so the
        // anonymous listener can capture it.
        final PostsAdapter adapter = new PostsAdapter();
        listview_dash.setAdapter(adapter);

        findViewById(R.id.home_card).setOnClickListener(v -> setScreen(HomeActivity.class));
        findViewById(R.id.list_card).setOnClickListener(v -> setScreen(List_Main_Activity.class));
        findViewById(R.id.result_card).setOnClickListener(v -> setScreen(Result_Main_Activity.class));
        findViewById(R.id.users_card).setOnClickListener(v -> setScreen(Users_Main_Activity.class));
        findViewById(R.id.profile_card).setOnClickListener(v -> setScreen(ProfileActivity.class));

        // Every change under "Dashboard" rebuilds the whole list.
        postsListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Cleared first because each snapshot carries the whole node; appending would
                // duplicate posts already shown.
                posts.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Upload_Dashboard upload = postSnapshot.getValue(Upload_Dashboard.class);
                    // The child key is not part of the stored value, so it is copied onto the post
                    // by hand; a child "p1" yields a post whose key is "p1".
                    upload.setKey(postSnapshot.getKey());
                    posts.add(upload);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        // The intro's Done opens a new dashboard, so this one closes behind it.
        if (!sharedPreferences.getString("intro2", "").equals("1")) {
            // Any value other than "1", a missing key included, counts as not done; the intro is
            // started before this screen finishes, so it opens on top.
            setScreen(IntroActivity.class);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        myRef.removeEventListener(postsListener);
        super.onDestroy();
    }

    /**
     * One card per post: picture, name, description, date, time, type, prize and status.
     */
    public class PostsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return posts.size();
        }

        @Override
        public Upload_Dashboard getItem(int position) {
            return posts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup container) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.dashboard_custom, container, false);
            }
            // Rows are recycled, so every field and the click listener below are set again for
            // each position, overwriting whatever the previous post left there.
            final Upload_Dashboard post = posts.get(position);

            ((TextView) view.findViewById(R.id.name)).setText(post.getName());
            ((TextView) view.findViewById(R.id.description)).setText(post.getDescription());
            ((TextView) view.findViewById(R.id.date)).setText(post.getDate());
            ((TextView) view.findViewById(R.id.time)).setText(post.getTime());
            ((TextView) view.findViewById(R.id.type)).setText(post.getType());
            ((TextView) view.findViewById(R.id.prize)).setText(post.getPrize());
            ((TextView) view.findViewById(R.id.status)).setText(post.getStatus());
            Picasso.get().load(post.getImageUrl()).into((ImageView) view.findViewById(R.id.img));

            CardView main_card = view.findViewById(R.id.main_card);
            main_card.setOnClickListener(v -> {
                // FreeRegistrationActivity picks the team list from this type.
                sharedPreferences.edit().putString("type_dash", post.getType().toLowerCase()).apply();
                setScreen(HomeActivity.class);
            });
            return view;
        }
    }

    public void setScreen(Class name) {
        // The application context only supplies the package for the component; startActivity is
        // this activity's own, so the new screen opens above the dashboard.
        startActivity(new Intent().setClass(getApplicationContext(), name));
    }
}
