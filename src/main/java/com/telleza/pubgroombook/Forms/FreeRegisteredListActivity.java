/*
 * Lists the teams registered for the tournament whose name and type were saved in shared
 * preferences. It reads them live from <root>/RegisteredTeams/<lower-cased name>/<type>. On each
 * change the rows are rebuilt. Each team's map gains a "Details" text made from its type, its
 * account and up to four player names, and a SimpleAdapter shows TeamName above Details. root()
 * chooses the top node, so a subclass shows another list with the same screen.
 */
package com.telleza.pubgroombook.Forms;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.powerappdeveloper.pubgroombooknew.R;

import java.util.ArrayList;
import java.util.HashMap;

import butterknife.ButterKnife;
import es.dmoral.toasty.Toasty;

/** The teams registered, as FreeRegistrationActivity writes them, for the chosen tournament and type. */
public class FreeRegisteredListActivity extends AppCompatActivity {

    TextView tournamentName;
    private ListView listview_solo;
    private ArrayList<HashMap<String, Object>> teams = new ArrayList<>();

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_registered_list);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // root() is overridable, so the paid subclass's title reads "Paid Registered Teams".
        setTitle(root() + " Registered Teams");
        listview_solo = findViewById(R.id.listview_solo);
        SharedPreferences sharedPreferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        // Falls back to "Default" when nothing was saved, and that default then goes into the path
        // as well.
        String tourname = sharedPreferences.getString("tournamentname", "Default");
        tournamentName.setText(tourname);

        // Only the name is lower-cased; the type is used as stored. For example, name "Weekend
        // Cup" with type "squad" reads Free/RegisteredTeams/weekend cup/squad.
        FirebaseDatabase.getInstance().getReference(root() + "/RegisteredTeams/" + tourname.toLowerCase() + "/"
                + sharedPreferences.getString("tournamenttype", "Default")).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A new list on every update, handed to a new adapter below.
                teams = new ArrayList<>();
                GenericTypeIndicator<HashMap<String, Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                };
                for (DataSnapshot team : dataSnapshot.getChildren()) {
                    HashMap<String, Object> map = team.getValue(t);
                    ArrayList<String> players = new ArrayList<>();
                    // Players are looked up under fixed keys in this order; missing ones are
                    // skipped, so a two-player team lists two names with no gaps.
                    for (String player : new String[]{"FirstPlayer", "SecondPlayer", "ThirdPlayer", "FourthPlayer"}) {
                        if (map.get(player) != null) players.add(map.get(player).toString());
                    }
                    // Type "duo", Account "acc" and players A and B give "duo | acc", then "A, B"
                    // on a second line. A missing Type or Account shows as "null".
                    map.put("Details", map.get("Type") + " | " + map.get("Account") + "\n" + TextUtils.join(", ", players));
                    teams.add(map);
                }
                // Maps TeamName to the first line and Details to the second line of the built-in
                // two-line row.
                listview_solo.setAdapter(new SimpleAdapter(FreeRegisteredListActivity.this, teams, android.R.layout.simple_list_item_2,
                        new String[]{"TeamName", "Details"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toasty.error(getApplicationContext(), "Server Connection Failed", Toasty.LENGTH_SHORT).show();
            }
        });
    }

    /** The root node of the list: "Free" here, "Paid" in PaidRegisteredListActivity. */
    protected String root() {
        // Used both in the title and as the first segment of the database path.
        return "Free";
    }
}
