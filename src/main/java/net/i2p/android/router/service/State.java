/*
 * Router lifecycle states that cross process boundaries as Parcelables, carried by their names.
 */
package net.i2p.android.router.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The state of the router, as IRouterState.getState() returns it.
 */
public enum State implements Parcelable {
    INIT,
    STARTING,
    RUNNING,
    STOPPING,
    STOPPED;

    public static final Parcelable.Creator<State> CREATOR = new Parcelable.Creator<State>() {
        @Override
        public State createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException for a name that matches no constant, and
            // NullPointerException for null.
            return State.valueOf(in.readString());
        }

        @Override
        public State[] newArray(int size) {
            return new State[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the constant's name, which createFromParcel reads back.
        dest.writeString(name());
    }
}
