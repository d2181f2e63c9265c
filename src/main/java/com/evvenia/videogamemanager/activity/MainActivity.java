package com.evvenia.videogamemanager.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.config.ConfigManager;
import com.evvenia.videogamemanager.data.GamesManager;
import com.evvenia.videogamemanager.databinding.MainActivityMainBinding;
import com.evvenia.videogamemanager.network.APIHandler;
import com.evvenia.videogamemanager.service.LibraryUpdateService;
import com.evvenia.videogamemanager.tour.TourManager;
import com.evvenia.videogamemanager.util.FileHandler;
import com.evvenia.videogamemanager.util.ImageHandler;

import java.util.concurrent.TimeUnit;

/**
 * Hosts the navigation graph. The UI is built in init(), which APIHandler calls once a network
 * token exists: at once from onCreate when a saved token is still valid, else after the fetch.
 */
public class MainActivity extends AppCompatActivity {

    private static final int LIBRARY_UPDATE_JOB_ID = 1;

    private MainActivityMainBinding binding;
    private AppBarConfiguration appBarConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FileHandler.init(getApplicationContext());
        ConfigManager.init();
        TourManager.init();
        // Glide and the image viewer need the activity itself, set anew for every instance.
        ImageHandler.init(this);

        getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                "MyGamesManager.GameUpdates", "Game Updates", NotificationManager.IMPORTANCE_DEFAULT));
        scheduleLibraryUpdates();

        APIHandler.init(this);
    }

    /**
     * Runs once a token exists. It may be called again by a later token fetch, or after the
     * activity is gone; only the first call on a live activity builds the UI.
     */
    public void init() {
        if (binding != null || isFinishing() || isDestroyed())
            return;

        GamesManager.init(getApplicationContext());

        binding = MainActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        appBarConfiguration = new AppBarConfiguration.Builder(navController.getGraph()).build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
    }

    /**
     * Details opened from a notification is created while init() inflates the layout, before the
     * toolbar is the action bar; the title is then kept as the activity title, which
     * setSupportActionBar takes over.
     */
    public void setAppBarTitle(String title) {
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title);
        else
            setTitle(title);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }

    private void scheduleLibraryUpdates() {
        JobScheduler scheduler = getSystemService(JobScheduler.class);
        if (scheduler.getPendingJob(LIBRARY_UPDATE_JOB_ID) != null)
            return;

        scheduler.schedule(new JobInfo.Builder(LIBRARY_UPDATE_JOB_ID, new ComponentName(this, LibraryUpdateService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(TimeUnit.HOURS.toMillis(6))
                .build());
    }
}
