/*
 * Builds the home screen. It parses a JSON array from a raw resource into a two-column category
 * grid. It shows a quote that is re-picked once per formatted calendar date. On Android 13 and
 * later it requests notification permission, and it schedules a repeating daily broadcast to
 * DailyAlarmReceiver unless a matching one is already pending. Drawer entries and dashboard tiles
 * all go through the single onClick, which either starts an activity at its end or handles the tap
 * itself and returns early. onResume re-reads d_2.b() on every return to the screen to show or
 * hide drawerBtn6 and btn_more, and onClick checks the same value when drawerBtn6 is tapped.
 */
package com.alrezo.quotesandstatus.Activities

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.gyf.immersionbar.ImmersionBar
import com.alrezo.quotesandstatus.MainActivity
import com.alrezo.quotesandstatus.Notification.DailyAlarmReceiver
import com.truelove.romanticquotes.statusfree.R
import com.zipoapps.premiumhelper.ui.settings.PHSettingsActivity
import com.zipoapps.premiumhelper.util.f0_2
import adapters.CategoryAdapter
import models.CategoryItem
import utils.PremiumUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringWriter
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.Timer
import org.json.JSONArray
import org.json.JSONException

/**
 * The activity is the click listener for every drawer and tile view wired in onCreate, so each
 * such id needs a branch in onClick; an id without a branch falls to the final return and does
 * nothing.
 */
class Dashboard : MainActivity(), View.OnClickListener {
    lateinit var recyclerView: RecyclerView
    lateinit var items: ArrayList<CategoryItem>
    lateinit var drawerLayout: DrawerLayout
    /**
     * Cancelled in onStop; a cancelled java.util.Timer accepts no further tasks, so this instance
     * cannot be scheduled again afterwards.
     */
    val timer = Timer()

    companion object {
        const val NO_FLAGS: Int = 0
        // The alarm lookup and the alarm creation in onCreate both use this request code with the
        // same receiver component, which is what lets the lookup find the alarm created on an
        // earlier launch.
        const val PENDING_REQUEST_CODE = 10000
    }


    lateinit var navigationView: NavigationView
    /**
     * setContentView must run before any findViewById, and items must be filled before
     * CategoryAdapter is built from it further down.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)

        val config = ImmersionBar.with(this)
        config.transparentStatusBar()
        config.transparentNavigationBar()
        config.transparentBar()
        config.fitsSystemWindows(true)
        config.init()

        // Read the bundled category list as text
        val stream = resources.openRawResource(R.raw.main_categories)
        val writer = StringWriter()
        val buffer = CharArray(1024)
        try {
            val reader = BufferedReader(InputStreamReader(stream, StandardCharsets.UTF_8))
            // Copies the stream in chunks of up to 1024 chars until read returns -1; if reading
            // fails partway, whatever was copied so far stays in writer and is still parsed below.
            while (true) {
                val read = reader.read(buffer)
                if (read == -1) break
                writer.write(buffer, 0, read)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // If the text is empty or malformed, JSONArray throws and the catch leaves itemsList
        // empty; if object k lacks "id", "name", "image" or an int "type", the loop stops there
        // and keeps items 0 to k-1.
        val jsonData = writer.toString()
        val itemsList = ArrayList<CategoryItem>()
        try {
            val jsonArray = JSONArray(jsonData)
            for (i in 0 until jsonArray.length()) {
                val item = CategoryItem()
                val jsonObject = jsonArray.getJSONObject(i)
                item.id = jsonObject.getString("id")
                item.name = jsonObject.getString("name")
                item.image = jsonObject.getString("image")
                val type = jsonObject.getInt("type")
                itemsList.add(item)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        items = itemsList



        val show = intent.getBooleanExtra("isAdShow", false)


        recyclerView = findViewById(R.id.recycler_id_dashboard)
        val menuButton = findViewById<ImageView>(R.id.btn_menu_dashboard)
        val fav: ImageView? = findViewById(R.id.btn_favt_dashboard)
        drawerLayout = findViewById(R.id.drawer_layout_id)
        // A transparent scrim leaves the content behind the open drawer undimmed.
        drawerLayout.setScrimColor(Color.TRANSPARENT)
        navigationView = findViewById(R.id.navigationview_id)
        findViewById<View>(R.id.drawerBtn1).setOnClickListener(this)
        findViewById<View>(R.id.drawerBtn2).setOnClickListener(this)

        findViewById<View>(R.id.drawerBtn3).setOnClickListener(this)
        findViewById<View>(R.id.drawerBtn4).setOnClickListener(this)

        findViewById<View>(R.id.drawerBtn6).setOnClickListener(this)
        findViewById<View>(R.id.drawerBtn7).setOnClickListener(this)
        findViewById<View>(R.id.btn_more).setOnClickListener(this)
        findViewById<View>(R.id.rl_slider).setOnClickListener(this)

        findViewById<View>(R.id.dsh_btn_1).setOnClickListener(this)
        findViewById<View>(R.id.dsh_btn_2).setOnClickListener(this)
        findViewById<View>(R.id.dsh_btn_3).setOnClickListener(this)
        findViewById<View>(R.id.dsh_btn_4).setOnClickListener(this)
        findViewById<View>(R.id.dsh_btn_5).setOnClickListener(this)
        findViewById<View>(R.id.dsh_btn_6).setOnClickListener(this)
        findViewById<View>(R.id.dsh_btn_7).setOnClickListener(this)
        findViewById<View>(R.id.dsh_btn_8).setOnClickListener(this)
        findViewById<View>(R.id.mcvStickers).setOnClickListener(this)
        findViewById<View>(R.id.wallpaperBtn).setOnClickListener(this)



        var mDrawerToggle = ActionBarDrawerToggle(this@Dashboard, drawerLayout, R.string.drawer_open, R.string.drawer_close)
        drawerLayout.addDrawerListener(mDrawerToggle)
        mDrawerToggle.syncState()

        // The menu button toggles the start-edge drawer: it opens it when closed and closes it
        // when open.
        menuButton.setOnClickListener {
            if (!drawerLayout.isDrawerOpen(GravityCompat.START)) drawerLayout.openDrawer(
                GravityCompat.START
            ) else drawerLayout.closeDrawer(GravityCompat.START)
        }
        fav?.setOnClickListener(View.OnClickListener {
            val intent = Intent(applicationContext, SavedQuotes::class.java)
            intent.putExtra("Liked", "Liked")
            startActivity(intent)
        })
        // "isDay" stores one boolean per formatted date string, set to true the first time the
        // dashboard opens on that date, so an entry is added for each new day.
        val isDay = applicationContext.getSharedPreferences("isDay", MODE_PRIVATE)
        val editor = isDay.edit()


        val qod = applicationContext.getSharedPreferences("qod", MODE_PRIVATE);
        val qodEditor = qod.edit()

        // The key uses the default locale's month abbreviation, so a change of device language
        // produces a new key and a fresh pick on the same day.
        val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        val currentDate = sdf.format(Date())
        val tvQod = findViewById<TextView>(R.id.tvQod)


        // A new quote is picked once a day: today's key is marked below, as QodActivity does.
        if (!isDay.getBoolean(currentDate, false)) {
            val quotes = resources.getStringArray(R.array.Motivational)
            // subList(1, size) leaves out the array's first entry. For example, with 6 entries
            // there are 5 candidates and nextInt(5) picks index 0 to 4. The array needs at least
            // two entries, because nextInt(0) throws.
            val arrayList =
                ArrayList(Arrays.asList(*quotes).subList(1, quotes.size))
            val quote = arrayList[Random().nextInt(arrayList.size)]
            tvQod.text = quote
            qodEditor.putString("qod", quote)
            // commit writes synchronously, so the quote is stored before today's key is marked
            // below.
            qodEditor.commit()

        } else {
            // "KeepCalm" is shown only when today's key is already marked but no quote was ever
            // stored under "qod".
            tvQod.text = qod.getString("qod", "KeepCalm")
        }
        // The date is marked in both branches, so later launches on the same date reuse the stored
        // quote.
        editor.putBoolean(currentDate, true)
        editor.commit()
        run {
            val layoutManager = GridLayoutManager(this, 2)
            recyclerView.layoutManager = layoutManager
            val adapter = CategoryAdapter(this, items)
            recyclerView.adapter = adapter
        }


        // The permission exists only from TIRAMISU on. Request code 0x70 must match the check in
        // onRequestPermissionsResult, or a denial will not show the settings dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0x70)
        }

        // FLAG_NO_CREATE returns null instead of creating an intent, so this only tests for the
        // existing broadcast with the alarm's request code.
        val isAlarmSet = (PendingIntent.getBroadcast(this,
            PENDING_REQUEST_CODE, //request code of pending
            Intent(this, DailyAlarmReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE) != null);

        if(isAlarmSet) {
            Log.d("myTag", "Alarm is already active" )
        } else {
            // Targets 09:50:00.000 local time today. Opened at 10:15, the current time is after c,
            // so the first trigger moves to 09:50 tomorrow; opened at 08:00, it fires at 09:50
            // today.
            var c = Calendar.getInstance()
            c[Calendar.HOUR_OF_DAY] = 9
            c[Calendar.MINUTE] = 50
            c[Calendar.SECOND] = 0
            c[Calendar.MILLISECOND] = 0

            if (Calendar.getInstance().after(c)) {
                /*Today's time has already passed, so start tomorrow*/
                c.add(Calendar.DAY_OF_MONTH, 1)
            }

            val intentDaily = Intent(this, DailyAlarmReceiver::class.java)

            // FLAG_UPDATE_CURRENT replaces the extras of any matching PendingIntent. From Android
            // S on, a mutability flag is required, so FLAG_IMMUTABLE is added there.
            val pendingIntentDaily = PendingIntent.getBroadcast(
                this,
                PENDING_REQUEST_CODE, //request code
                intentDaily,
                Build.VERSION.SDK_INT.let {
                    when {
                        it >= Build.VERSION_CODES.S -> PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        else -> PendingIntent.FLAG_UPDATE_CURRENT
                    }
                }
            )

            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // RTC_WAKEUP measures the trigger in wall-clock time and wakes the device, and the
            // alarm then repeats every INTERVAL_DAY after c.
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                c.timeInMillis,
                AlarmManager.INTERVAL_DAY,
                pendingIntentDaily
            )
        }




    }



    /**
     * The OK button's listener: it opens the app's details settings page.
     */
    class SettingsDialogListener(private val context: Context) : DialogInterface.OnClickListener {
        /**
         * Uri.fromParts builds a "package:" URI with this app's package name, which tells the
         * details settings screen which app to show.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            val intent = Intent().apply {
                action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", context.packageName, null)
                data = uri
            }
            context.startActivity(intent)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While the drawer is open, back only closes it, and a second press goes to the default
        // back handling.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers()
        } else {
            super.onBackPressed()
        }

    }

    override fun onStop() {
        super.onStop()
        timer.cancel()
    }

    /**
     * An empty grantResults array is treated the same as a denial, and either one shows the
     * dialog. Its OK button opens app settings through SettingsDialogListener, and its Cancel
     * button has no listener and only closes the dialog.
     */
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 0x70) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                val listener = SettingsDialogListener(this)
                AlertDialog.Builder(this)
                    .setMessage("Please allow to show important notifications.")
                    .setPositiveButton(
                        "OK",
                        listener
                    ).setNegativeButton(
                        "Cancel",
                        null
                    ).create().show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a change in d_2.b() while another screen was open is
        // reflected when the user returns. When it returns true, both views are hidden.
        navigationView.findViewById<View>(R.id.drawerBtn6).setVisibility(if (com.zipoapps.premiumhelper.d_2.b()) View.GONE else View.VISIBLE)
        findViewById<View>(R.id.btn_more).setVisibility(if (com.zipoapps.premiumhelper.d_2.b()) View.GONE else View.VISIBLE)
    }

    /**
     * The no-argument Handler posts to the calling thread's looper, so this must be called on a
     * thread that has one. The toast is cancelled after 1500 ms, which can be earlier than
     * LENGTH_SHORT would end it.
     */
    public override fun showToast(msg: String) {
        val toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
        Handler().postDelayed({ toast.cancel() }, 1500)
        toast?.show()
    }

    /**
     * Does nothing when the drawer is already closed.
     */
    fun closeDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers()
        }
    }

    /**
     * Branches that fall through assign intent and start it at the end. Branches that handle the
     * tap themselves return early without starting anything.
     */
    override fun onClick(view: View) {
        val intent: Intent
        val id = view.id
        if (id == R.id.drawerBtn1) {
            closeDrawer()
            intent = Intent(applicationContext, ViewItemsActivity::class.java)
            intent.putExtra("Liked", "Liked")
            intent.putExtra("isDashboard", true)
        } else if (id == R.id.drawerBtn2) {
            closeDrawer()
            intent = Intent(applicationContext, SavedQuotes::class.java)
        } else if (id == R.id.drawerBtn3) {
            closeDrawer()
            intent = Intent(applicationContext, QodActivity::class.java)
        } else if (id == R.id.rl_slider) {
            intent = Intent(applicationContext, QodActivity::class.java)
        } else if (id == R.id.drawerBtn4) {
            closeDrawer()
            val supportEmail = getString(R.string.ph_support_email)
            val supportEmailVip = getString(R.string.ph_support_email_vip)
            // Passes the two support address strings, a literal true near the end and null for
            // every other argument. The a() result of this object becomes the extras of the
            // PHSettingsActivity intent.
            val settingsConfig = com.zipoapps.premiumhelper.ui.settings.a_2(
                supportEmail,
                supportEmailVip,
                null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null,
                true, null
            )
            com.zipoapps.premiumhelper.d_2.a()
            val phIntent = Intent(this, PHSettingsActivity::class.java)
            phIntent.putExtras(settingsConfig.a())
            startActivity(phIntent)
            return
        } else if (id == R.id.drawerBtn6) {
            closeDrawer()
            // When d_2.b() is true, only a toast is shown; otherwise PremiumUtils.showPremium
            // runs.
            if (com.zipoapps.premiumhelper.d_2.b()) {
                showToast("You already have purchased")
                return
            } else {
                PremiumUtils.showPremium(this)
                return
            }
        } else if (id == R.id.drawerBtn7) {
            closeDrawer()

            val helper = com.zipoapps.premiumhelper.e_2.a_2.a()
            f0_2.o(this, helper.i.i(kf.b_2.z))
            return
        } else if (id == R.id.btn_more) {
            PremiumUtils.showPremium(this)
            return
        } else if (id == R.id.dsh_btn_1) {
            intent = Intent(this, StoriesListActivity::class.java)
        } else if (id == R.id.dsh_btn_2) {
            intent = Intent(this, LoveLettersActivity::class.java)
        } else if (id == R.id.dsh_btn_3) {
            intent = Intent(this, DareSpinActivity::class.java)
        } else if (id == R.id.dsh_btn_4) {
            intent = Intent(this, LoveGoalsActivity::class.java)
        } else if (id == R.id.dsh_btn_5) {
            intent = Intent(this, GiftIdeasActivity::class.java)
        } else if (id == R.id.dsh_btn_6) {
            intent = Intent(this, LoveMatchActivity::class.java)
        } else if (id == R.id.dsh_btn_7) {
            intent = Intent(this, LoveRelationsActivity::class.java)
        } else if (id == R.id.dsh_btn_8) {
            intent = Intent(this, NovelsActivity::class.java)
        } else if (id == R.id.mcvStickers) {
            // The event is logged before the screen starts, and the wallpaper branch does the same
            // with its own tag.
            MainActivity.logEvent(this, "WhatsStickerScreen_TAG")
            intent = Intent(this, StickersActivity::class.java)
        } else if (id == R.id.wallpaperBtn) {
            MainActivity.logEvent(this, "WallpaperListActivity_TAG")
            intent = Intent(this, WallpaperListActivity::class.java)
        } else {
            return
        }
        startActivity(intent)
    }
}
