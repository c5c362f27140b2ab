/*
 * Sends a Firebase password-reset email to the typed address and reports the outcome in a dialog.
 * A click checks the field, then calls checkConnection, which sets the shared con flag that the
 * click reads next. Only if con is true does it show a blocking progress dialog and start the
 * request. The completion listener closes that progress dialog and reuses one AlertDialog.Builder
 * to show either a success message or the task's exception message. The toolbar menu opens the
 * about screen or a share chooser.
 */
package com.telleza.pubgroombook.Main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.powerappdeveloper.pubgroombooknew.R;

public class ForgetActivity extends AppCompatActivity implements View.OnClickListener {



	/**
	 * Set only by checkConnection and read right after it, so it reflects the latest check.
	 */
	private boolean con;
	private FirebaseAuth firebaseAuth;
	private ProgressDialog prog;

	private EditText email;
	private Button resetbtn;
	private LinearLayout newl;
	private AlertDialog.Builder dialog;

	/**
	 * Up navigation goes through onBackPressed, which itself calls finish before
	 * super.onBackPressed.
	 */
	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		finish();
		return super.onSupportNavigateUp();
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_forget);
		getSupportActionBar();
		firebaseAuth = FirebaseAuth.getInstance();

		email = findViewById(R.id.email);
		resetbtn = findViewById(R.id.resetbtn);
		prog = new ProgressDialog(this);
		newl = findViewById(R.id.newl);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// initializeLogic runs next and sets the title again, so its title is the one shown.
		setTitle("Reset Password");
		dialog = new AlertDialog.Builder(this);


		initializeLogic();

		resetbtn.setOnClickListener(v -> {
			// Final so the completion callbacks below can put the address in their messages.
			final String mail = email.getText().toString();
			// isEmpty is true for null or zero length only; a string of spaces passes on to the
			// request.
			if(TextUtils.isEmpty(mail)){
				email.setError("Enter Valid Email");
			}else{

				// Must run before con is read. With no network it shows a Snackbar, and the click
				// returns before any progress dialog appears.
				checkConnection();
				if (!con){
					return;
				}
				prog.setTitle("Please wait");
				prog.setMessage("Sending password reset link to "+ mail);
				// Not cancelable, so only prog.cancel() in the completion callback closes it.
				prog.setCancelable(false);
				prog.show();
				try{



				// The request is asynchronous, and the listener runs later. The catch covers only
				// exceptions thrown while starting the call; failures reported by the task go to
				// the else branch.
				firebaseAuth.sendPasswordResetEmail(mail).addOnCompleteListener(new OnCompleteListener<Void>() {
					@Override
					public void onComplete(@NonNull Task<Void> task) {
						if(task.isSuccessful()){
							prog.cancel();
							// The builder is shared, so each branch overwrites title, message and
							// button before show() builds a fresh dialog.
							dialog.setTitle("Process Complete");
							dialog.setMessage("Password reset link has been sent to "+mail+" click on that link and create a new password");
							dialog.setCancelable(false);
							dialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									dialogInterface.cancel();
								}
							});
							dialog.show();
						}else{
							prog.cancel();
							dialog.setTitle("Process fail");
							// On failure the task's exception supplies the text shown to the user.
							dialog.setMessage(task.getException().getMessage());
							dialog.setCancelable(false);
							dialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									dialogInterface.cancel();
								}
							});
							dialog.show();

						}
					}
				});
				}catch (Exception e){
					Toast.makeText(ForgetActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}

				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			}

		});
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	private void initializeLogic() {
		// Radii are in pixels; the layout gets the larger rounding (60) and the button 30.
		_iRound_corner("#ffffff", 60, newl);
		_iRound_corner("#9F51B5", 30, resetbtn);
		setTitle("Recover Password");
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	private void _iRound_corner(String _cl, double _rad, View _view) {
		android.graphics.drawable.GradientDrawable Round = new android.graphics.drawable.GradientDrawable();
		// parseColor throws IllegalArgumentException for a string it cannot read, such as a
		// missing '#'.
		Round.setColor(Color.parseColor(_cl));
		// The cast drops any fraction, so 30.7 becomes a radius of 30.
		Round.setCornerRadius((int)_rad);
		// setBackground needs API 16, which is why these methods carry the JELLY_BEAN annotation.
		_view.setBackground(Round);

	}

		// The two methods below handle the toolbar menu

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Both known ids still fall through to the super call; other ids only reach super.
			if (item.getItemId() == R.id.about){
				setScreen(AboutActivity.class);
			}else if (item.getItemId() == R.id.share){

				_share();
			}
			return super.onOptionsItemSelected(item);

		}

		@Override
		public void onClick(View view) {

		}


		private void _share() {
			Toast.makeText(this, "Sharing App", Toast.LENGTH_SHORT).show();
			try{
				Intent action = new Intent(Intent.ACTION_SEND);
				action.setType("text/plain");
				action.putExtra(Intent.EXTRA_SUBJECT,"PUBG RoomBook");
				// The share text ends with a store link built from the package name.
				action.putExtra(Intent.EXTRA_TEXT,"\nGet Some Extra with Chicken Dinner\n\n"+"https://play.google.com/store/apps/details?id="+ "com.powerappdeveloper.pubgroombooknew" +"\n\n");
				// The chooser lets the user pick the receiving app; any exception here is
				// swallowed.
				startActivity(Intent.createChooser(action,"choose one"));

			}catch (Exception e){

			}
		}

		public void setScreen(Class name){
			startActivity(new Intent().setClass(getApplicationContext(),name));
		}

		public void checkConnection(){
			ConnectivityManager managerc = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when no network is active, so the null test must
			// come first.
			if( managerc.getActiveNetworkInfo() != null
					&& managerc.getActiveNetworkInfo().isAvailable()
					&& managerc.getActiveNetworkInfo().isConnected()) {

				con = true;

			} else {
				// display error
				con = false;
				Snackbar snackbar = Snackbar.make(email, "No Internet Connection ", Snackbar.LENGTH_LONG)
						.setAction("Retry", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Retry only repeats the check and updates con; it does not resend
								// the email.
								checkConnection();
							}
						});
				snackbar.show();
			}
		}

	}
