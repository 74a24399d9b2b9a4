package app.galvozo.ui;

import app.galvozo.org.MainActivity;

public final class ActivityTask extends p4.c_2 {

    public final MainActivity activity;
    public final int index;

    public ActivityTask(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
}
