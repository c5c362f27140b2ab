/*
 * Drives the home screen after sign-in: a navigation drawer, a toolbar menu and buttons that open
 * room registration, registered lists and result screens, each gated by a connectivity check that
 * sets the shared flag con. onCreate reads the stored user key from SharedPreferences, shows a
 * blocking wait dialog and attaches three Firebase value listeners. Commands feeds the
 * notification bell, room counts and update prompt; Admob stores an id in preferences; UsersData
 * fills the profile fields and closes the wait dialog. Room counts flow from the Commands snapshot
 * into fields, then into preferences when Join is tapped, where _roomDialog reads them back.
 * onDestroy detaches all three listeners and cancels the back-press timer.
 */
package com.telleza.pubgroombook.Main;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Forms.FreeRegisteredListActivity;
import com.telleza.pubgroombook.Forms.FreeRegistrationActivity;
import com.telleza.pubgroombook.Forms.PaidRegisteredListActivity;
import com.telleza.pubgroombook.Forms.PaidRegistrationActivity;
import com.telleza.pubgroombook.UploadResult.Recycler_Images_Verified_Free_Activity;
import com.telleza.pubgroombook.UploadResult.Recycler_Images_Verified_Paid_Activity;
import com.telleza.pubgroombook.UploadResult.Submit_Result_Activity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * All listeners below are anonymous inner classes, so they read and write this activity's fields
 * directly instead of receiving state as arguments.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	
	private FirebaseAuth firebaseAuth;
	/**
	 * Created at field initialization, before onCreate runs; each of the three references below
	 * gets exactly one value listener in onCreate.
	 */
	private FirebaseDatabase database = FirebaseDatabase.getInstance();
	private DatabaseReference myRef = database.getReference("UsersData");
	private DatabaseReference myRef2 = database.getReference("Commands");
	private DatabaseReference myRef4 = database.getReference("Admob");
	/**
	 * Handles returned by addValueEventListener, kept so onDestroy can detach the same listener
	 * objects; without removal the callbacks would keep touching this activity's views after it is
	 * destroyed.
	 */
	private ValueEventListener commandsListener, admobListener, profileListener;
	/**
	 * Shared intent: onCreate sets an empty Intent, the update Download button replaces it, and
	 * the contact item sets action and data on whichever instance is current.
	 */
	private Intent i;
	private Button join, already_registered, players, result;
	private MediaPlayer mediaPlayer;
	private CircleImageView drawerimg;
	private TextView draweremail, drawername, drawerphone;
	private TextView device_id, mobile_number;
	private TextView paid_rooms_txt, free_rooms_txt;
	private ProgressBar drawerprog;
	/**
	 * Result of the latest checkConnection call; every button handler calls checkConnection first
	 * and then reads this flag.
	 */
	private boolean con;
	private ImageButton notification0, notification1;
	private LinearLayout belllinear;
	private AlertDialog.Builder dialog1, alertdialog;
	private Button copydeviceid;
	/**
	 * Holds the user's key from preferences; it is read twice in onCreate, the second time with
	 * default "h".
	 */
	public String number;
	/**
	 * Copied from number before the second read, so it keeps the first read's default of "" and is
	 * the key the profile listener looks up under UsersData.
	 */
	String number1;

	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Latest values from the Commands snapshot, read later by the bell dialog and by the update
	 * dialog's Download button.
	 */
	private String message, updatemsg, link;
	private TimerTask t;
	private Timer timer;
	/**
	 * Back-press counter: 1 means idle, 2 means one press in the last two seconds, and reaching 3
	 * exits.
	 */
	private int exit = 1;
	private SharedPreferences sharedPreferences;
	private ProgressDialog progressDialog;
	/**
	 * Room counts from the latest Commands snapshot; they stay 0 until a snapshot carrying both
	 * values arrives.
	 */
	private int paid_rooms, free_rooms;

	/**
	 * Order matters here: initializelogic binds the views before any listener dereferences them,
	 * and sharedPreferences is assigned before target() and before any listener writes to it.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initialize();
		initializelogic();
		setTitle("PUBG RoomBook Home");
		sharedPreferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
		number = sharedPreferences.getString("numberemail", "");
		target();
		i = new Intent();
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Shows the stored key with every "|" turned into "."; the stored value itself keeps "|"
		// and is used unchanged as the database child key.
		Toast.makeText(this, number.replace("|", "."), Toast.LENGTH_SHORT).show();

		number1 = number;
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.open, R.string.close);
		drawer.addDrawerListener(toggle);
		// Aligns the toolbar's drawer icon with the drawer's current open or closed state.
		toggle.syncState();

		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		alertdialog = new AlertDialog.Builder(HomeActivity.this);
		// The header is inflated here at runtime, so its views must be looked up on the returned
		// view rather than through the activity's findViewById.
		View headerview = navigationView.inflateHeaderView(R.layout.nav_header_home);
		// Created once and restarted on every snapshot whose news value is 1; released in
		// onDestroy.
		mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.notification_tone);
		drawerimg = headerview.findViewById(R.id.drawerimg);
		draweremail = headerview.findViewById(R.id.draweremail);
		drawername = headerview.findViewById(R.id.drawername);
		drawerphone = headerview.findViewById(R.id.drawerphone);
		drawerprog = headerview.findViewById(R.id.drawerprog);

		firebaseAuth = FirebaseAuth.getInstance();


		isInternetAvailable(HomeActivity.this);

		number = sharedPreferences.getString("numberemail", "h");
		timer = new Timer();

		// Being offline only produces this toast; the listeners are still attached and the wait
		// dialog is still shown.
		if (!(isInternetAvailable(HomeActivity.this))) {
			Toast.makeText(this, "Fail to Connect", Toast.LENGTH_SHORT).show();

		}
		progressDialog = new ProgressDialog(HomeActivity.this);
		progressDialog.setMessage("Please wait while Fetching data from Server");
		progressDialog.setCancelable(false);
		progressDialog.show();

		/*Retrieving  notification data from firebase*/
		commandsListener = myRef2.addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
				try {
					final Integer news = dataSnapshot.child("Notification").child("news").getValue(Integer.class);
					message = dataSnapshot.child("Notification").child("message").getValue(String.class);
					sharedPreferences.edit().putString("newmsg", message).apply();
					if (news == 1) {
						mediaPlayer.start();
					}

					float version = dataSnapshot.child("Update").child("LatestVersion").getValue(Float.class);
					link = dataSnapshot.child("Update").child("link").getValue(String.class);
					// Inner try so missing room counts only raise an error toast and keep the
					// previous counts, without skipping the bell and version steps that follow.
					try {
						paid_rooms = dataSnapshot.child("Rooms").child("PaidRooms").getValue(Integer.class);
						free_rooms = dataSnapshot.child("Rooms").child("FreeRooms").getValue(Integer.class);
						paid_rooms_txt.setText(String.valueOf(paid_rooms));
						free_rooms_txt.setText(String.valueOf(free_rooms));

					} catch (NullPointerException e) {

						Toasty.error(HomeActivity.this, e.getMessage(), Toasty.LENGTH_SHORT).show();
					}

					String msg = dataSnapshot.child("Update").child("message").getValue(String.class);
					// The installed version is this literal 2.8, compared against the server's
					// LatestVersion.
					float curversion = Float.parseFloat("2.8");
					updatemsg = msg;

					// A news value of 1 shows the highlighted bell and hides the plain one; any
					// other value does the reverse.
					if (news.equals(1)) {
						notification1.setVisibility(View.VISIBLE);
						notification0.setVisibility(View.GONE);
					} else {
						notification1.setVisibility(View.GONE);
						notification0.setVisibility(View.VISIBLE);
					}

					/*firebase app vertion checking with this app vertion*/
					AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
					builder.setTitle("Update Available");
					builder.setMessage(updatemsg);
					builder.setCancelable(false);
					builder.setPositiveButton("Download", new Dialog.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(link));
							startActivity(i);
							// After handing the link to a viewer, finishAffinity closes this
							// task's activities, so the outdated app cannot be used from this
							// screen.
							finishAffinity();
						}
					});
					// Example: server 3.0 gives 2.8 < 3.0, so the non-cancelable dialog appears;
					// server 2.8 gives the "latest version" toast; server 2.5 shows nothing.
					if (curversion < version) {

						builder.show();
					} else if (curversion == version) {
						Toast.makeText(getApplicationContext(), "You are using the latest version of App.", Toast.LENGTH_SHORT).show();
					}

				} catch (NullPointerException e) {
					Toast.makeText(HomeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancelled(@NonNull DatabaseError databaseError) {
				Toast.makeText(HomeActivity.this, "Server Connection Failed", Toast.LENGTH_SHORT).show();
			}
		});

		/*Retrieving  Admob App Id data from firebase*/
		admobListener = myRef4.addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
				String id = dataSnapshot.child("App ID").getValue(String.class);
				sharedPreferences.edit().putString("admob_app_id", id).apply();
			}

			@Override
			public void onCancelled(@NonNull DatabaseError databaseError) {
				Toast.makeText(getApplicationContext(), "Server Connection Failed", Toast.LENGTH_SHORT).show();
			}
		});

		/*copy device id*/
		copydeviceid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});

		// setOnClickListener keeps a single listener, so this registration replaces the empty one
		// above and is what runs.
		copydeviceid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Copies whatever the profile listener last put into device_id, which is empty
				// text before the first profile snapshot.
				setClipboard(getApplicationContext(), device_id.getText().toString());
				Toast.makeText(HomeActivity.this, "copied", Toast.LENGTH_SHORT).show();
			}
		});

		/*Join view*/
		join.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkConnection();
				if (con) {
					// Counts are saved at tap time, so the dialog's buttons see the latest
					// snapshot; before any snapshot they save 0 and both choices are refused.
					sharedPreferences.edit().putInt("free", free_rooms).apply();
					sharedPreferences.edit().putInt("paid", paid_rooms).apply();
					_roomDialog();
				}
			}
		});

         /*Already Registered*/
		already_registered.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkConnection();
				if (con) {
					_listDialog();
				}

			}
		});

		/*Players*/
		players.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkConnection();
				if (con) {
					Toast.makeText(HomeActivity.this, "coming soon", Toast.LENGTH_SHORT).show();
				}

			}
		});

		result.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkConnection();
				if (con) {
					_resultDialog();
				}
			}
		});

		// Plain bell, visible when news is not 1; it only confirms there is nothing new.
		notification0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkConnection();
				if (con) {
					Toast.makeText(HomeActivity.this, "no new announcement.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Highlighted bell, visible when news is 1; it shows the message cached from the latest
		// Commands snapshot.
		notification1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkConnection();

				if (con) {
					final Dialog customdialog = new Dialog(HomeActivity.this);
					customdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					customdialog.setContentView(R.layout.notification_dialog);
					TextView msgg = customdialog.findViewById(R.id.msgg);
					Button cancel = customdialog.findViewById(R.id.cancel);
					msgg.setText(message);
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							customdialog.cancel();
						}
					});
					customdialog.setCancelable(false);
					// The message is recorded under "oldmsg" when the dialog opens, not when it is
					// dismissed.
					sharedPreferences.edit().putString("oldmsg", msgg.getText().toString()).apply();

					customdialog.show();
				}

			}
		});
		/*loading User Profile data from firebase*/
		profileListener = myRef.addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
				String deviceid = dataSnapshot.child(number1).child("DeviceID").getValue(String.class);
				String mobno = dataSnapshot.child(number1).child("PhoneNo").getValue(String.class);
				String name = dataSnapshot.child(number1).child("Name").getValue(String.class);
				String dp = dataSnapshot.child(number1).child("ProfileImage").getValue(String.class);
				String email = dataSnapshot.child(number1).child("Email").getValue(String.class);

				mobile_number.setText(mobno);
				device_id.setText(deviceid);
				Picasso.get().load(dp).into(drawerimg, new com.squareup.picasso.Callback() {
					@Override
					public void onSuccess() {
						drawerprog.setVisibility(View.GONE);
					}

					@Override
					public void onError(Exception e) {
						// On a failed image load the spinner stays visible in place of the
						// picture.
						drawerprog.setVisibility(View.VISIBLE);
					}
				});
				drawername.setText(name);
				draweremail.setText(email);
				drawerphone.setText(mobno);
				// The wait dialog is not cancelable and is closed only here or when the read is
				// cancelled, so it stays up until a profile snapshot arrives.
				progressDialog.cancel();
			}

			@Override
			public void onCancelled(@NonNull DatabaseError databaseError) {
				progressDialog.cancel();
				Toast.makeText(HomeActivity.this, "Server Connection Failed", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Detaches the three listeners added in onCreate and cancels the timer, which discards pending
	 * back-press reset tasks so none runs after destruction.
	 */
	@Override
	protected void onDestroy() {
		myRef2.removeEventListener(commandsListener);
		myRef4.removeEventListener(admobListener);
		myRef.removeEventListener(profileListener);
		timer.cancel();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	/**
	 * Builds an explicit intent from the application context, but the launch goes through this
	 * activity, so no new-task flag is needed.
	 */
	public void setScreen(Class obj) {
		startActivity(new Intent().setClass(getApplicationContext(), obj));

	}

	/**
	 * Color.parseColor accepts strings such as "#RRGGBB"; the radius is truncated to an int first,
	 * so 12.7 becomes 12 pixels.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	private void _iRound_corner(final String _color, final double _radius, final View _view) {
		android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
		gd.setColor(Color.parseColor(_color));
		gd.setCornerRadius((int) _radius);
		_view.setBackground(gd);
	}
	/**
	 * The state list has one empty state set, which matches every state, so the ripple is always
	 * green over white content, with no mask.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public void ripple(View view){
		RippleDrawable r = new RippleDrawable(new ColorStateList(new int[][] { new int[] {} }, new int[]{Color.GREEN}),new ColorDrawable(Color.WHITE),null);
		view.setBackground(r);
	}
	/*func to check available internet */
	public boolean isInternetAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Binds the main-layout views and starts the bell in its plain state; checkConnection runs
	 * after join is bound because its Snackbar anchors to that button.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	private void initializelogic() {
		device_id = findViewById(R.id.device_id);
		mobile_number = findViewById(R.id.mobile_number);
		join = findViewById(R.id.join);
		already_registered = findViewById(R.id.already_registered);
		players = findViewById(R.id.players);
		notification0 = findViewById(R.id.notification0);
		notification1 = findViewById(R.id.notification1);
		dialog1 = new AlertDialog.Builder(HomeActivity.this);
		belllinear = findViewById(R.id.belllinear);
		copydeviceid = findViewById(R.id.copydeviceid);
		notification0.setVisibility(View.VISIBLE);
		notification1.setVisibility(View.GONE);
		paid_rooms_txt = findViewById(R.id.paid_rooms_txt);
		free_rooms_txt = findViewById(R.id.free_rooms_txt);
		result = findViewById(R.id.result);
		setTitle("PUBG RoomBook Home");
		checkConnection();

		if (!con) {
			return;
		}

	}

	/*checking Internet*/

	public void checkConnection() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
			con = true;
		} else {
			con = false;
			Snackbar errSnackbar = Snackbar.make(join, "No Internet Connection ", Snackbar.LENGTH_LONG).setAction("Retry", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					checkConnection();
				}
			});
			errSnackbar.show();
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onBackPressed() {
		if (exit == 1) {
			Toast.makeText(this, "press again to exit", Toast.LENGTH_SHORT).show();
		}
		t = new TimerTask() {
			@Override
			public void run() {
				// The reset is posted to the UI thread, so exit is only ever changed on that
				// thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						exit = 1;
					}
				});
			}
		};
		// Trace: first press, exit is 1, so the toast shows, a reset is scheduled for two seconds
		// later and exit becomes 2; a second press before the reset makes exit 3 and calls
		// finishAffinity. Each press schedules its own reset.
		timer.schedule(t, 2000);
		exit++;

		if (exit == 3) {
			finishAffinity();
		}

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		}
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem menuItem) {
		int id = menuItem.getItemId();
		if (id == R.id.nav_rate) {
			showRateDialogForRate(HomeActivity.this);
		} else if (id == R.id.nav_logout) {
			firebaseAuth.signOut();
			setScreen(MainActivity.class);
			Toast.makeText(HomeActivity.this, "Signout successful", Toast.LENGTH_SHORT).show();
			// Removing "numberemail" clears the key onCreate reads, alongside the Firebase
			// sign-out.
			sharedPreferences.edit().remove("numberemail").apply();
			finish();
		} else if (id == R.id.nav_share) {
			_share();
		} else if (id == R.id.nav_contactus) {
			i.setAction(Intent.ACTION_VIEW);
			i.setData(Uri.parse("https://chat.whatsapp.com/EXAMPLE_INVITE_CODE"));
			startActivity(i);
		} else if (id == R.id.nav_about) {
			setScreen(AboutActivity.class);
		} else if (id == R.id.nav_exit) {
			_exitDialog();
		}

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	/**
	 * Reuses the dialog1 builder; every call sets the title, message and all three buttons again
	 * before showing, so repeated calls give the same dialog.
	 */
	public void _exitDialog() {
		dialog1.setTitle("Exit");
		dialog1.setMessage("Do you rellay want to exit?");
		dialog1.setPositiveButton("Yes", (new DialogInterface.OnClickListener() {
			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finishAffinity();

			}
		})).setNegativeButton("No", null).setNeutralButton("Logout", new Dialog.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				firebaseAuth.signOut();
				setScreen(MainActivity.class);
				Toast.makeText(getApplicationContext(), "Signout successfully", Toast.LENGTH_SHORT).show();
				sharedPreferences.edit().remove("numberemail").apply();
				finish();
			}
		});
		dialog1.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.about) {
			setScreen(AboutActivity.class);
		} else if (item.getItemId() == R.id.share) {
			_share();
		}

		// Calls super even for handled items and returns its result.
		return super.onOptionsItemSelected(item);
	}

	@RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
	private void _share() {
		Toast.makeText(this, "Sharing App", Toast.LENGTH_SHORT).show();
		try {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);

			intent.setType("text/plain");

			String subject = "PUBG RoomBook";
			String body = "\nGet Some Extra with Chicken Dinner\n\n" + "https://play.google.com/store/apps/details?id=" + "com.powerappdeveloper.pubgroombooknew" + "\n\n";

			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);

			intent.putExtra(android.content.Intent.EXTRA_TEXT, body);

			startActivity(Intent.createChooser(intent, "choose one"));
		} catch (Exception e) {
		}
	}

	private void setClipboard(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// "Copied Text" is the clip's label; the copied content is text.
		ClipData clip = ClipData.newPlainText("Copied Text", text);
		clipboard.setPrimaryClip(clip);
	}

	public void target() {
		// The prompt is shown on every create until the state listener stores "home" as true,
		// which happens only when the focal target is pressed.
		if (!sharedPreferences.getBoolean("home", false)) {
			new MaterialTapTargetPrompt.Builder(this)
					.setTarget(R.id.belllinear)
					.setPrimaryText("Notification Board")
					.setSecondaryText("Check it frequently to stay tunned.")
					.setBackButtonDismissEnabled(false)
					.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
						@Override
						public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {
							if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
								sharedPreferences.edit().putBoolean("home", true).apply();
							}
						}
					})
					.show();
		}
	}

	/**
	 * Each choice opens its list screen and then cancels the dialog.
	 */
	private void _listDialog() {
		final Dialog customdialog = new Dialog(HomeActivity.this);
		customdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customdialog.setContentView(R.layout.select_list);
		Button free = customdialog.findViewById(R.id.free);
		Button paid = customdialog.findViewById(R.id.paid);

		free.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setScreen(FreeRegisteredListActivity.class);
				customdialog.cancel();
			}
		});

		paid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setScreen(PaidRegisteredListActivity.class);
				customdialog.cancel();
			}
		});
		customdialog.show();


	}

	/**
	 * getInt defaults to 1, so a missing key counts as available; a stored 0 refuses entry and
	 * leaves the dialog open. Example: free_rooms was 0 when Join was tapped, so 0 < 1 shows the
	 * error toast.
	 */
	private void _roomDialog() {
		final Dialog customdialog = new Dialog(HomeActivity.this);
		customdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customdialog.setContentView(R.layout.select_room);
		Button free = customdialog.findViewById(R.id.free);
		Button paid = customdialog.findViewById(R.id.paid);

		free.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (sharedPreferences.getInt("free", 1) < 1) {
					Toasty.error(HomeActivity.this, "No any Room Available Yet", Toasty.LENGTH_SHORT).show();
				} else {
					setScreen(FreeRegistrationActivity.class);
					customdialog.cancel();

				}

			}
		});

		paid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (sharedPreferences.getInt("paid", 1) < 1) {
					Toasty.error(HomeActivity.this, "No any Room Available Yet", Toasty.LENGTH_SHORT).show();
				} else {
					setScreen(PaidRegistrationActivity.class);
					customdialog.cancel();
				}

			}
		});
		customdialog.show();
	}

	/**
	 * Static, needing only a Context: RATE tries the market scheme first and falls back to the web
	 * store address if no app handles it; a null context skips both.
	 */
	public static void showRateDialogForRate(final Context context) {
		new AlertDialog.Builder(context)
				.setTitle("Rate application")
				.setMessage("Please, rate the app at PlayMarket")
				.setPositiveButton("RATE", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (context != null) {
							Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
							Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
							// NO_HISTORY keeps the store screen off the back stack; NEW_DOCUMENT
							// with MULTIPLE_TASK opens it in a task of its own.
							goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
									Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
									Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
							try {
								context.startActivity(goToMarket);
							} catch (ActivityNotFoundException e) {
								context.startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
							}
						}
					}
				})
				.setNegativeButton("CANCEL", null)
				.show();
	}

	/**
	 * Each of the three buttons starts its screen, and none cancels the dialog, so it is still
	 * showing when the user returns.
	 */
	private void _resultDialog() {
		final Dialog customdialog = new Dialog(HomeActivity.this);
		customdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customdialog.setContentView(R.layout.select_result_dialog);
		Button free = customdialog.findViewById(R.id.view_free_result);
		Button paid = customdialog.findViewById(R.id.view_paid_result);
		Button submit = customdialog.findViewById(R.id.submit_result);

		free.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				setScreen(Recycler_Images_Verified_Free_Activity.class);

			}
		});

		paid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				setScreen(Recycler_Images_Verified_Paid_Activity.class);

			}
		});

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				setScreen(Submit_Result_Activity.class);

			}
		});


		customdialog.show();
	}

	public void initialize() {
	}

}
