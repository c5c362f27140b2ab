/*
 * Shows the signed-in user's profile from the UsersData node of the Firebase Realtime Database and
 * lets them edit their display name, game name, status and public/private visibility, open the
 * photo upload screen, log out or share the app. Reads use the key stored in SharedPreferences
 * under "numberemail", while writes use the Firebase Auth email with "." replaced by "|" and
 * lowercased. onCreate, onResume and onPostResume each attach a value listener to the same
 * UsersData node, and each one refills overlapping views, so whichever callback runs last decides
 * what is shown. Edits pass through the shared map field: it is filled, written with
 * updateChildren and then cleared.
 */
package com.telleza.pubgroombook.Profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Dashboard.Dashboard_Activity;
import com.telleza.pubgroombook.Main.AboutActivity;
import com.telleza.pubgroombook.Main.MainActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * View fields are bound in onCreate before any listener is attached, so every database callback
 * and dialog below can use them; each listener runs its callbacks on the main thread and sets
 * views directly.
 */
public class ProfileActivity extends AppCompatActivity {

	private FirebaseAuth firebaseAuth;
	private ProgressDialog progressDialog;
	private SharedPreferences sharedPreferences;
	private CircleImageView img;
	private Intent intent;

	private TextView email;
	private TextView name;
	private TextView points;
	private TextView invalidtxt;
	private TextView phone;
	private TextView visibility_status;
	private TextView pubg_status;
	private TextView pubg_name;
	private TextView edit_name;

	private Button logout;
	private ImageButton addnew;
	private ImageButton edit_pubg_name;
	private ImageButton edit_pubg_status;
	private Switch visibility;

	private TextView joinwhatsapp;
	private LinearLayout img_linear;
	private ProgressBar progressbar;


	/**
	 * Last profile image URL known to the screen; the onResume listener and the img_linear tap
	 * read both write it, and _cardview reads it. The onCreate and onPostResume listeners read the
	 * URL into locals of the same name and leave this field unchanged.
	 */
	String profileurl ;
	private FirebaseDatabase database = FirebaseDatabase.getInstance();
	private DatabaseReference myRef = database.getReference("UsersData");
	/**
	 * Both instances come from FirebaseDatabase.getInstance(), so myRef and myRef1 point at the
	 * same UsersData path; myRef1 is used only by the loading-dialog listener in onCreate.
	 */
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private DatabaseReference myRef1 = _firebase.getReference("UsersData");

	/**
	 * Scratch map for updateChildren; each edit puts one key and clears the map afterwards. The
	 * three dialogs clear it only after a successful write, so after a failed write the old key
	 * stays and goes out again with the next update built from map.
	 */
	private HashMap<String, Object> map = new HashMap<>();




	@Override
	public void onBackPressed() {
		// The activity is finished before the default back handling runs; onSupportNavigateUp
		// sends the toolbar up arrow through here too.
		finish();
		super.onBackPressed();
	}

	@Override
	public boolean onSupportNavigateUp() {
		// The up arrow acts like back, so the activity is already finishing when the following
		// finish call runs.
		onBackPressed();
		finish();
		return super.onSupportNavigateUp();
	}

	/**
	 * Database key of the profile to show, read from SharedPreferences key "numberemail", or ""
	 * when that key is absent; set in onCreate and again in onResume, and used by every read
	 * below.
	 */
	String number;
	/**
	 * Handles for the listeners added in onResume and onPostResume, kept so onPause can detach
	 * them; each resume adds a fresh pair.
	 */
	private ValueEventListener resumeListener, postResumeListener;
	@Override
	protected void onResume() {
		// Only warns; in this case onStart has already launched MainActivity, and the listener
		// below is attached only for a signed-in user.
		if (firebaseAuth.getCurrentUser() == null) {
			Toast.makeText(ProfileActivity.this, "you are not logged in", Toast.LENGTH_SHORT).show();
		}
		// The spinner stays visible until Picasso reports a loaded image, and also stays up when
		// no user is signed in, because then nothing hides it.
		progressbar.setVisibility(View.VISIBLE);
	if (firebaseAuth.getCurrentUser() != null){
		logout.setText("Logout");
		// Read again so that a key saved by another screen while this one was paused is used for
		// this listener.
		number=sharedPreferences.getString("numberemail","");
		// The listener is on the whole UsersData node, so it fires once with current data and
		// again on any change under any user, not only this one.
		resumeListener = myRef.addValueEventListener(new ValueEventListener() {
			@SuppressLint("SetTextI18n")
			@Override
			public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
				try {
					// Stored in the field, not a local, so _cardview can show this URL later.
					profileurl = dataSnapshot.child(number).child("ProfileImage").getValue(String.class);
					String phoneNo = dataSnapshot.child(number).child("PhoneNo").getValue(String.class);
					String nm = dataSnapshot.child(number).child("Name").getValue(String.class);
					String em = dataSnapshot.child(number).child("Email").getValue(String.class);
					String pname = dataSnapshot.child(number).child("PubgName").getValue(String.class);
					String pstatus = dataSnapshot.child(number).child("Status").getValue(String.class);
					String visible = dataSnapshot.child(number).child("Visibility").getValue(String.class);

					name.setText(nm);
					email.setText(em);
					pubg_name.setText(pname);
					pubg_status.setText(pstatus);
					phone.setText(phoneNo);

					// The switch moves only for values containing "on" or "off"; a missing or
					// other value leaves its last state. When the state flips, setChecked fires
					// the OnCheckedChangeListener set in onCreate, which writes the same value
					// back.
					if (visible != null && visible.contains("on")) {
						visibility.setChecked(true);
					}else if (visible != null && visible.contains("off")){
						visibility.setChecked(false);
					}

					// Exceptions from loading this URL are caught and printed, so the text fields
					// already set above stay shown.
					try { Picasso.get().load(profileurl).into(img, new com.squareup.picasso.Callback() {
						@Override
						public void onSuccess() {
							// Hides the spinner that onResume made visible; onError leaves it
							// showing.
							progressbar.setVisibility(View.GONE);
						}
						@Override
						public void onError(Exception e) {
							progressbar.setVisibility(View.VISIBLE);
						}

					});
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				catch (Exception e)
				{
					// Any exception while reading or setting fields stops the remaining steps for
					// this snapshot, and views set before it keep their new text.
					e.printStackTrace();
				}






			}

			@Override
			public void onCancelled(@NonNull DatabaseError databaseError) {

				// Only a toast; the views keep whatever they showed before.
				Toast.makeText(getApplicationContext(), "Server Connection Failed", Toast.LENGTH_SHORT).show();
			}
		});
	}

		super.onResume();
	}

	@Override
	protected void onPause() {
		// Detaches only the onResume and onPostResume listeners; the two added in onCreate are not
		// kept in fields and keep firing while the activity exists.
		if (resumeListener != null) myRef.removeEventListener(resumeListener);
		if (postResumeListener != null) myRef.removeEventListener(postResumeListener);
		super.onPause();
	}

	@Override
	protected void onStart() {
		// Launches MainActivity but neither returns nor finishes, so this activity still starts
		// and resumes behind it.
		if (firebaseAuth.getCurrentUser() == null) {
			setScreen(MainActivity.class);
			Toast.makeText(ProfileActivity.this, "you are not logged in", Toast.LENGTH_SHORT).show();
		}
		super.onStart();
	}




	/**
	 * Steps run in a fixed order: bind views, attach the loading-dialog listener, wire the click
	 * handlers, then attach the main profile listener, which must come after the views it fills
	 * are bound.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);

		// Shows the toolbar up arrow that onSupportNavigateUp handles.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		setTitle("Profile");

		firebaseAuth=FirebaseAuth.getInstance();

		progressDialog=new ProgressDialog(this);

		progressDialog.setMessage("Please wait while Fetching data from Server");
		progressDialog.setCancelable(false);
		// The dialog can't be cancelled by the user; it closes when the fixed-key check below
		// finds a Name, or when the main listener's first image load succeeds.
		progressDialog.show();

		sharedPreferences=getSharedPreferences("sharedPreferences",MODE_PRIVATE);

		number=sharedPreferences.getString("numberemail","");



		img = findViewById(R.id.img);
		invalidtxt = findViewById(R.id.invalidtxt);
		email = findViewById(R.id.email);
		name = findViewById(R.id.name);
		phone = findViewById(R.id.phone);
		joinwhatsapp = findViewById(R.id.joinwhatsapp);
		points = findViewById(R.id.points);
		logout = findViewById(R.id.logout_btn);
		addnew = findViewById(R.id.addnew);

		edit_pubg_name = findViewById(R.id.edit_pubg_name);
		pubg_name = findViewById(R.id.pubg_name);

		edit_pubg_status = findViewById(R.id.edit_pubg_status);
		pubg_status = findViewById(R.id.pubg_status);

		visibility_status = findViewById(R.id.visibility_status);
		visibility = findViewById(R.id.visibility);
		// Hidden until the main listener finds a non-empty Name for this user.
		visibility.setVisibility(View.INVISIBLE);

		img_linear = findViewById(R.id.img_linear);

		edit_name = findViewById(R.id.edit_name);


		// Reused by the chat-link handler, which sets the same action and data again on every
		// click.
		intent = new Intent();
		progressbar = findViewById(R.id.progressbar);

		// Closes the loading dialog once the database answers
		myRef1.addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
				// Checks a fixed account key under UsersData, not the current user's key; if that
				// node has no Name, the dialog waits for the image callback in the main listener.
				String checkname = dataSnapshot.child("admin@mail|example").child("Name").getValue(String.class);

				if (checkname != null)
				{
					 progressDialog.cancel();
				}



			}

			// Empty, so after a failed read the loading dialog stays until the image callback
			// closes it.
			@Override
			public void onCancelled(@NonNull DatabaseError databaseError) {

			}
		});

		visibility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked && firebaseAuth.getCurrentUser() != null) {
					map.put("Visibility","on");
					myRef.child(firebaseAuth.getCurrentUser().getEmail().toLowerCase().replace(".", "|"))
							.updateChildren(map);
					// Cleared right after the write starts, so the next edit begins with an empty
					// map.
					map.clear();
					visibility_status.setText("Public");
				} else if (!isChecked && firebaseAuth.getCurrentUser() != null){
					visibility_status.setText("Private");
					map.put("Visibility","off");
					myRef.child(firebaseAuth.getCurrentUser().getEmail().toLowerCase().replace(".", "|"))
							.updateChildren(map);
					map.clear();
				}
			}
		});




		// Each edit button sends a signed-out user to MainActivity and otherwise opens its dialog;
		// the dialogs rely on this check for getCurrentUser being non-null.
		edit_pubg_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (firebaseAuth.getCurrentUser() == null){
					setScreen(MainActivity.class);
					Toast.makeText(ProfileActivity.this, "you are not logged in", Toast.LENGTH_SHORT).show();
				}
				else if (firebaseAuth.getCurrentUser() != null){
			_pubgNameDialog();
		}
			}
		});

		edit_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (firebaseAuth.getCurrentUser() == null){
					setScreen(MainActivity.class);
					Toast.makeText(ProfileActivity.this, "you are not logged in", Toast.LENGTH_SHORT).show();
				}
				else if (firebaseAuth.getCurrentUser() != null){
					_nameDialog();
				}
			}
		});

		edit_pubg_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (firebaseAuth.getCurrentUser() == null){
					setScreen(MainActivity.class);
					Toast.makeText(ProfileActivity.this, "you are not logged in", Toast.LENGTH_SHORT).show();
				}
				else if (firebaseAuth.getCurrentUser() != null){
				_statusDialog();
			}
			}
		});



			// Starts a one-time read that refreshes profileurl, but _cardview runs at once without
			// waiting, so the dialog shows the URL already held; the refreshed value applies from
			// the next tap.
			img_linear.setOnClickListener(view -> {
				myRef.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(@NonNull DataSnapshot snapshot) {
						profileurl = snapshot.child(number).child("ProfileImage").getValue(String.class);
					}

					@Override
					public void onCancelled(@NonNull DatabaseError error) {

					}
				});
				_cardview();
			});



		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For a signed-in user: sign out, open the dashboard, drop the "check" preference
				// and finish, which leaves the dashboard on screen.
				if (firebaseAuth.getCurrentUser() == null) {
					Toasty.info(ProfileActivity.this, "you are not logged in", Toast.LENGTH_SHORT).show();
					setScreen(MainActivity.class);
				} else {
					firebaseAuth.signOut();
					Toast.makeText(ProfileActivity.this, "successfully logout", Toast.LENGTH_SHORT).show();
					setScreen(Dashboard_Activity.class);
					sharedPreferences.edit().remove("check").apply();
					finish();
				}
			}
		});

		joinwhatsapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the chat invite link in whatever app handles ACTION_VIEW for it.
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://chat.whatsapp.com/ExampleInviteCode"));
				startActivity(intent);
			}
		});

		addnew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (firebaseAuth.getCurrentUser() == null){
					Toast.makeText(getApplicationContext(), "Your are not logged in", Toast.LENGTH_SHORT).show();
					setScreen(MainActivity.class);
					return;
				}

				// Both storage permissions must be granted before the upload screen opens; the
				// library shows its rationale and settings dialogs with these titles when needed.
				String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
				Permissions.Options options = new Permissions.Options()
						.setRationaleDialogTitle("Permission Request")
						.setSettingsDialogTitle("Warning");

				Permissions.check(ProfileActivity.this /*context*/, permissions, "Please Allow Phone Permission to Continue", options, new PermissionHandler() {
					@Override
					public void onGranted() {
						setScreen(UploadProfileActivity.class);
					}

					@Override
					public void onDenied(Context context, ArrayList<String> deniedPermissions) {
						// A denial finishes the whole profile screen, not only the permission
						// prompt.
						finish();
					}
				});
			}
		});



		// Main profile listener: fires with current data and on every change under UsersData,
		// fills all shown fields including Points, and cancels the loading dialog after an image
		// loads.
		myRef.addValueEventListener(new ValueEventListener() {
			@SuppressLint("SetTextI18n")
			@Override
			public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
				try {
					// When no user is signed in, all of this is skipped, but the two img calls
					// after the try still run.
					if (firebaseAuth.getCurrentUser() != null){
					// A local variable, so this listener leaves the profileurl field used by
					// _cardview unchanged.
					String profileurl = dataSnapshot.child(number).child("ProfileImage").getValue(String.class);

						String phoneNo = dataSnapshot.child(number).child("PhoneNo").getValue(String.class);
					String nm = dataSnapshot.child(number).child("Name").getValue(String.class);
					String pt = dataSnapshot.child(number).child("Points").getValue(String.class);
					String em = dataSnapshot.child(number).child("Email").getValue(String.class);
					String pname = dataSnapshot.child(number).child("PubgName").getValue(String.class);
					String pstatus = dataSnapshot.child(number).child("Status").getValue(String.class);
					String visible = dataSnapshot.child(number).child("Visibility").getValue(String.class);

					// An empty Name shows placeholder texts and hides the visibility switch; any
					// other name shows the stored name, game name, status and the switch.
					if (nm.equals("")) {
						name.setText("PUBG ROOMBOOK");
						pubg_name.setText("PUBG Game Name");
						pubg_status.setText("Status");
						visibility.setVisibility(View.INVISIBLE);
					} else {
						visibility.setVisibility(View.VISIBLE);
						name.setText(nm);
						pubg_name.setText(pname);
						pubg_status.setText(pstatus);
						// The status label is set only alongside the switch, for values containing
						// "on" or "off"; other values leave both unchanged.
						if (visible != null) {
							if (visible.contains("on")) {
								visibility.setChecked(true);
								visibility_status.setText("Public");
							} else if (visible.contains("off")){
								visibility.setChecked(false);
								visibility_status.setText("Private");
							}
						}
					}
					// Email, phone and points are set in both branches of the Name check.
					email.setText(em);
					phone.setText(phoneNo);
					points.setText(pt);

					try { Picasso.get().load(profileurl).into(img, new com.squareup.picasso.Callback() {
						@Override
						public void onSuccess() {
							progressbar.setVisibility(View.GONE);
							// A successful image load is the second way the loading dialog from
							// onCreate closes.
							progressDialog.cancel();
						}
						@Override
						public void onError(Exception e) {
							progressbar.setVisibility(View.VISIBLE);
						}

					});

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// Runs for every snapshot after the try blocks, whether or not a user is signed
				// in, and leaves the image view disabled.
				img.setAdjustViewBounds(false);
				img.setEnabled(false);

			}

			@Override
			public void onCancelled(@NonNull DatabaseError databaseError) {

				Toast.makeText(getApplicationContext(), "Server Connection Failed", Toast.LENGTH_SHORT).show();

			}
		});
	}










	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	private void _iRound_Corner(final String _color, final double _cornerRadius, final View _view) {
		GradientDrawable gd = new GradientDrawable();
		// Color
		gd.setColor(Color.parseColor(_color));
		// Radius
		gd.setCornerRadius((int)_cornerRadius);

		_view.setBackground(gd);

	}


	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	private void initializeLogic() {
		// White rounded background with a radius of 150 pixels behind the profile image.
		_iRound_Corner("#ffffff", 150, img);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both items fall through to the default handling, whose result is returned.
		if(item.getItemId() == R.id.about){
			setScreen(AboutActivity.class);
		}else if(item.getItemId() == R.id.share){
			_share();

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens a chooser for plain-text sharing with a subject and a store link built from the
	 * package id; any exception while doing this is ignored once the toast has shown.
	 */
	private void _share() {


		Toast.makeText(this, "Sharing App", Toast.LENGTH_SHORT).show();
		try{
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_SUBJECT, "PUBG RoomBook");
			String share_app = "\nGet Some Extra with Chicken Dinner\n\n";
			share_app = share_app + "https://play.google.com/store/apps/details?id=" + "com.powerappdeveloper.pubgroombooknew" + "\n\n";
			send.putExtra(Intent.EXTRA_TEXT, share_app);
			startActivity(Intent.createChooser(send, "choose one"));
		}catch(Exception e){
		}}

	/**
	 * Starts the given activity with an explicit intent and does not finish this one, so callers
	 * that want to leave call finish themselves.
	 */
	public void setScreen(Class c){
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), c);
		startActivity(intent);
	}

/**
 * Adds a third listener after onResume's. It is the only one that reads InvalidClick, and it
 * refreshes email, phone, points and the image, showing a placeholder drawable while the image
 * loads.
 */
@Override
	protected void onPostResume() {


		postResumeListener = myRef.addValueEventListener(new ValueEventListener() {
			@SuppressLint("SetTextI18n")
			@Override
			public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
				try{
					String profileurl = dataSnapshot.child(number).child("ProfileImage").getValue(String.class);
					String phoneNo = dataSnapshot.child(number).child("PhoneNo").getValue(String.class);
					String nm = dataSnapshot.child(number).child("Name").getValue(String.class);
					String pt = dataSnapshot.child(number).child("Points").getValue(String.class);
					String em = dataSnapshot.child(number).child("Email").getValue(String.class);
					// A missing value gives null, which String.valueOf turns into the text "null";
					// a non-numeric value throws inside getValue and lands in the outer catch.
					Integer inv = dataSnapshot.child(number).child("InvalidClick").getValue(Integer.class);

					email.setText(em);
					phone.setText(phoneNo);
					points.setText(pt);
					invalidtxt.setText(String.valueOf(inv));

					// Exceptions from this load are caught and printed, so the text set above
					// stays shown.
					try { Picasso.get().load(profileurl).placeholder(R.drawable.ic_person_black_24dp).into(img, new com.squareup.picasso.Callback() {
						@Override
						public void onSuccess() {
							progressbar.setVisibility(View.GONE);
						}
						@Override
						public void onError(Exception e) {
							progressbar.setVisibility(View.VISIBLE);
						}

					});

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// Runs for every snapshot after both try blocks and leaves the image view
				// disabled.
				img.setAdjustViewBounds(false);
				img.setEnabled(false);

			}

			@Override
			public void onCancelled(@NonNull DatabaseError databaseError) {

				Toast.makeText(getApplicationContext(), "Server Connection Failed", Toast.LENGTH_SHORT).show();

			}
		});



		super.onPostResume();
	}

	/**
	 * The dialog opens prefilled with the shown game name, and Save with empty text only flags the
	 * field. Otherwise Save writes PubgName under the Auth email key; on success it closes the
	 * dialog and refreshes the label from a one-time read of that key. On failure only the
	 * progress dialog closes, so the edit dialog stays open for another try.
	 */
	private void _pubgNameDialog() {
		final Dialog customdialog = new Dialog(this);
		customdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customdialog.setContentView(R.layout.name_dialog);
		customdialog.show();
		final EditText name = customdialog.findViewById(R.id.name);
		final Button save = customdialog.findViewById(R.id.save);
		name.setText(pubg_name.getText().toString());


		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(name.getText().toString()))
				{
					name.setError("Invalid Team Name");
				}
				else {

					final ProgressDialog progressDialog1 = new ProgressDialog(ProfileActivity.this);
					progressDialog1.setMessage("Please wait while implementing changes");
					progressDialog1.show();

					String newPubgName = name.getText().toString();
					map.put("PubgName", newPubgName);
					final String email = firebaseAuth.getCurrentUser().getEmail().replace(".","|").toLowerCase();

					myRef.child(email).updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
						@Override
						public void onComplete(@NonNull Task<Void> task) {
							if (task.isSuccessful()) {
								progressDialog1.cancel();
								Toasty.success(ProfileActivity.this, "PUBG name successfully changed", Toast.LENGTH_SHORT).show();
								map.clear();
								// Re-reads the stored value instead of using the typed text, so
								// the label shows what the database holds.
								myRef.addListenerForSingleValueEvent(new ValueEventListener() {
									@Override
									public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
										String pname = dataSnapshot.child(email).child("PubgName").getValue(String.class);
										pubg_name.setText(pname);
									}
									@Override
									public void onCancelled(@NonNull DatabaseError databaseError) {
										progressDialog1.cancel();

									}
								});

								customdialog.cancel();

							}
							else {
								progressDialog1.cancel();
								Toasty.error(ProfileActivity.this, "Error occured", Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		});
		customdialog.show();
	}

	/**
	 * Same flow as _pubgNameDialog, but for the Status field with its own layout. Its refresh read
	 * ignores failure, since progressDialog1 was already cancelled once the write succeeded.
	 */
	private void _statusDialog() {
		final Dialog customdialog = new Dialog(this);
		customdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customdialog.setContentView(R.layout.status_dialog);
		customdialog.show();
		final EditText status = customdialog.findViewById(R.id.status);
		final Button save = customdialog.findViewById(R.id.save);
		status.setText(pubg_status.getText().toString());

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(status.getText().toString()))
				{
					status.setError("Invalid Status Type");
				}
				else {

					final ProgressDialog progressDialog1 = new ProgressDialog(ProfileActivity.this);
					progressDialog1.setMessage("Please wait while implementing changes");
					progressDialog1.show();

					String newStatus = status.getText().toString();
					map.put("Status", newStatus);
					final String email = firebaseAuth.getCurrentUser().getEmail().replace(".","|").toLowerCase();

					myRef.child(email).updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
						@Override
						public void onComplete(@NonNull Task<Void> task) {
							if (task.isSuccessful()) {
								progressDialog1.cancel();
								Toasty.success(ProfileActivity.this, "Your status successfully changed", Toast.LENGTH_SHORT).show();
								map.clear();
								myRef.addListenerForSingleValueEvent(new ValueEventListener() {
									@Override
									public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
										String pstatus = dataSnapshot.child(email).child("Status").getValue(String.class);
										pubg_status.setText(pstatus);
									}
									@Override
									public void onCancelled(@NonNull DatabaseError databaseError) {

									}
								});

								customdialog.cancel();

							}
							else {
								progressDialog1.cancel();
								Toasty.error(ProfileActivity.this, "Error occured", Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		});
		customdialog.show();
	}


	/**
	 * Changes the display name through two writes that start together. The first scans every
	 * UsersData entry and rewrites the copy of this user's name kept in other users' lists. The
	 * second updates the user's own Name. Only the second tells the user the result and closes the
	 * dialog.
	 */
	private void _nameDialog() {
		final Dialog customdialog = new Dialog(this);
		customdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customdialog.setContentView(R.layout.name1_dialog);
		customdialog.show();
		final EditText name1 = customdialog.findViewById(R.id.name1);
		final Button save = customdialog.findViewById(R.id.save);
		name1.setText(name.getText().toString());
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(name1.getText().toString()))
				{
					name1.setError("Invalid Name");
				}
				else{
				final String newName = name1.getText().toString();
					final ProgressDialog progressDialog1 = new ProgressDialog(ProfileActivity.this);
					progressDialog1.setMessage("Please wait while implementing changes");
					progressDialog1.show();
					// Updates the name stored under every other user's lists that contain this user
					myRef.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
							try {
								// Downloads the whole UsersData node once. For each user entry it
								// looks in the Followers, Followings, Friends and Request lists
								// for a child keyed by this user's email with dots replaced. That
								// key keeps the email's case, unlike the lowercased key of the
								// user's own entry, so for an email with capitals the two keys
								// differ.
								for (DataSnapshot data : dataSnapshot.getChildren()){

									if (dataSnapshot.child(data.getKey()).child("Followers").child(firebaseAuth.getCurrentUser().getEmail().replace(".", "|")).exists()) {

										 // Each matching list entry has its Name child
										 // overwritten; the writes start one after another without
										 // waiting for each other.
										 myRef.child(data.getKey()).child("Followers").child(firebaseAuth.getCurrentUser().getEmail().replace(".", "|")).child("Name").setValue(newName).addOnCompleteListener(new OnCompleteListener<Void>() {
											@Override
											public void onComplete(@NonNull Task<Void> task) {
												if (task.isSuccessful()) {
													progressDialog1.cancel();
												}
												else {
													progressDialog1.cancel();
												}
											}
										});
									}
									if (dataSnapshot.child(data.getKey()).child("Followings").child(firebaseAuth.getCurrentUser().getEmail().replace(".", "|")).exists()) {
										myRef.child(data.getKey()).child("Followings").child(firebaseAuth.getCurrentUser().getEmail().replace(".", "|")).child("Name").setValue(newName).addOnCompleteListener(new OnCompleteListener<Void>() {
											@Override
											public void onComplete(@NonNull Task<Void> task) {
												if (task.isSuccessful()) {
													progressDialog1.cancel();
												}
												else {
													progressDialog1.cancel();
												}
											}
										});
									}
									if (dataSnapshot.child(data.getKey()).child("Friends").child(firebaseAuth.getCurrentUser().getEmail().replace(".", "|")).exists()) {
										myRef.child(data.getKey()).child("Friends").child(firebaseAuth.getCurrentUser().getEmail().replace(".", "|")).child("Name").setValue(newName).addOnCompleteListener(new OnCompleteListener<Void>() {
											@Override
											public void onComplete(@NonNull Task<Void> task) {
												if (task.isSuccessful()) {
													progressDialog1.cancel();
												}
												else {
													progressDialog1.cancel();
												}
											}
										});
									}
									if (dataSnapshot.child(data.getKey()).child("Request").child(firebaseAuth.getCurrentUser().getEmail().replace(".", "|")).exists()) {
										myRef.child(data.getKey()).child("Request").child(firebaseAuth.getCurrentUser().getEmail().replace(".", "|")).child("Name").setValue(newName).addOnCompleteListener(new OnCompleteListener<Void>() {
											@Override
											public void onComplete(@NonNull Task<Void> task) {
												if (task.isSuccessful()) {
													progressDialog1.cancel();
												}
												else {
													progressDialog1.cancel();
												}
											}
										});
									}

								}
								// Runs as soon as every write has been issued, before any of them
								// completes; the per-write callbacks then cancel the already
								// dismissed dialog again, which has no further effect.
								progressDialog1.cancel();
							}
							catch (Exception e)
							{
								e.printStackTrace();
								progressDialog1.cancel();
							}
						}

						@Override
						public void onCancelled(@NonNull DatabaseError databaseError) {
							progressDialog1.cancel();
						}
					});


					// The own-name write starts without waiting for the scan above, so the two can
					// finish in either order.
					map.put("Name",newName);
				final String email = firebaseAuth.getCurrentUser().getEmail().replace(".","|").toLowerCase();
					myRef.child(email).updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
						@Override
						public void onComplete(@NonNull Task<Void> task) {
							if (task.isSuccessful()) {
								Toasty.success(ProfileActivity.this, "Your name successfully changed", Toast.LENGTH_SHORT).show();
								map.clear();
								myRef.addListenerForSingleValueEvent(new ValueEventListener() {
									@Override
									public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
										String nm = dataSnapshot.child(email).child("Name").getValue(String.class);
										 name.setText(nm);
									}
									@Override
									public void onCancelled(@NonNull DatabaseError databaseError) {

									}
								});

								customdialog.cancel();

							}
							else {
								Toasty.error(ProfileActivity.this, "Error occured", Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		});
		customdialog.show();
	}
	/**
	 * Shows the image at profileurl in a dialog; both Picasso callbacks are empty, so a failed
	 * load leaves the image view as the layout defines it.
	 */
	private void _cardview() {
		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.show_image_custom);
		d.show();
		ImageView imageView = d.findViewById(R.id.image);
		Picasso.get().load(profileurl).into(imageView, new com.squareup.picasso.Callback() {
			@Override
			public void onSuccess() {



			}
			@Override
			public void onError(Exception e) {

			}

		});
		d.show();
	}

}
