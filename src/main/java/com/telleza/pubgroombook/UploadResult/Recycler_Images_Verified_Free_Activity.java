/*
 * Shows one kind of verified result as a vertical list of cards, each a screenshot with its name,
 * read live from Results/<type()>/Verified. The value listener clears and refills uploads, which
 * ImageAdapter reads by position, then hides the progress circle. The listener is attached in
 * onCreate and removed in onDestroy. A subclass changes only type(), which sets both the title and
 * the path.
 */
package com.telleza.pubgroombook.UploadResult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.powerappdeveloper.pubgroombooknew.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The verified free results (Results/Free/Verified), each a screenshot and its name, kept live while
 * the screen is open. The paid list is this screen with another type.
 */
public class Recycler_Images_Verified_Free_Activity extends AppCompatActivity {
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Built in onCreate from type() and kept so that onDestroy detaches from the same reference.
     */
    private DatabaseReference myRef;
    private ValueEventListener listener;

    /**
     * Each item is one result's raw map; the adapter reads its "name" and "imageUrl" keys.
     */
    private ArrayList<HashMap<String, Object>> uploads = new ArrayList<>();
    private RecyclerView recycler_view;
    private ProgressBar progress_circle;

    /** "Free" or "Paid": which results this list shows. */
    protected String type() {
        return "Free";
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_images_verified);
        setTitle("Verified " + type() + " Results");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recycler_view = findViewById(R.id.recycler_view);
        progress_circle = findViewById(R.id.progress_circle);
        // Fixed size lets RecyclerView skip re-measuring itself when the item count changes.
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(new ImageAdapter());

        myRef = database.getReference("Results/" + type() + "/Verified");
        listener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Cleared because each snapshot holds the whole Verified node; appending would
                // duplicate the results already shown.
                uploads.clear();
                GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
                };
                for (DataSnapshot _data : dataSnapshot.getChildren()) {
                    // Results keep the key order of their children under Verified, since no other
                    // ordering is requested.
                    uploads.add(_data.getValue(_ind));
                }
                recycler_view.getAdapter().notifyDataSetChanged();
                // Hidden once any data arrives, an empty node included, so an empty list shows no
                // spinner.
                progress_circle.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(getApplicationContext(), "Server Connection Failed", Toast.LENGTH_SHORT).show();
                // The spinner is hidden on failure as well, and the list keeps what it last
                // showed.
                progress_circle.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops updates once the screen is gone, before the superclass tears it down.
        myRef.removeEventListener(listener);
        super.onDestroy();
    }

    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.verified_image_item, parent, false);
            return new ImageViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            HashMap<String, Object> upload = uploads.get(position);
            // String.valueOf turns a missing name into the text "null" instead of throwing.
            holder.text_view_name.setText(String.valueOf(upload.get("name")));
            // fit waits for layout and scales the picture to the view's measured size; centerCrop
            // fills the view and crops the overflow.
            Picasso.get().load(String.valueOf(upload.get("imageUrl"))).fit().centerCrop().into(holder.image_view_upload);
        }

        @Override
        public int getItemCount() {
            return uploads.size();
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public TextView text_view_name;
            public ImageView image_view_upload;

            public ImageViewHolder(View itemView) {
                super(itemView);
                // Views are looked up once per holder and reused for every item it binds.
                text_view_name = itemView.findViewById(R.id.text_view_name);
                image_view_upload = itemView.findViewById(R.id.image_view_upload);
            }
        }
    }
}
