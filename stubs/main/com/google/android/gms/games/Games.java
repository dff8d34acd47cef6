/*
 * Stand-in for Google Play games (play-services games), not served, under the names the code
 * calls. The player is the account the sign-in activity returned; achievements and scores are
 * kept here as the service would keep them. Every call refuses a client that is not connected.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {
    public static final Players o = new Players();
    public static final Achievements achievements = new Achievements();
    public static final Leaderboards leaderboards = new Leaderboards();

    private Games() {
    }

    public static final class GamesOptions {
        final int sdkVariant;
        final boolean showConnectingPopup;

        GamesOptions(int sdkVariant, boolean showConnectingPopup) {
            this.sdkVariant = sdkVariant;
            this.showConnectingPopup = showConnectingPopup;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private int sdkVariant;
            /**
             * Starts false, whereas Play games shows the connecting popup unless it is turned off.
             */
            private boolean showConnectingPopup;

            public Builder a(int sdkVariant) {
                this.sdkVariant = sdkVariant;
                return this;
            }

            public Builder a(boolean showConnectingPopup) {
                this.showConnectingPopup = showConnectingPopup;
                return this;
            }

            public GamesOptions a() {
                return new GamesOptions(sdkVariant, showConnectingPopup);
            }
        }
    }

    public static final class Players {
        /** getCurrentPlayerId */
        public String a(GoogleApiClient client) {
            return client.account().getString(GoogleApiClient.EXTRA_ID);
        }

        /** getCurrentPlayer */
        public Player b(GoogleApiClient client) {
            Bundle account = client.account();
            return new Player(account.getString(GoogleApiClient.EXTRA_NAME), account.getString(GoogleApiClient.EXTRA_IMAGE));
        }
    }

    public static final class Achievements {
        /** Steps reached per achievement; an unlocked one holds Integer.MAX_VALUE. */
        public final Map<String, Integer> steps = new HashMap<String, Integer>();

        public void unlock(GoogleApiClient client, String id) {
            client.account();
            steps.put(id, Integer.MAX_VALUE);
        }

        public void increment(GoogleApiClient client, String id, int numSteps) {
            client.account();
            Integer now = steps.get(id);
            // No achievement has a total of steps here, so incrementing never unlocks one, whereas
            // Play games unlocks it once the total is reached.
            steps.put(id, (int) Math.min(Integer.MAX_VALUE, (now == null ? 0L : now) + numSteps));
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            client.account();
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }

    public static final class Leaderboards {
        /** Best score per leaderboard. */
        public final Map<String, Long> best = new HashMap<String, Long>();

        public void submitScore(GoogleApiClient client, String id, long score) {
            client.account();
            Long now = best.get(id);
            // Always keeps the higher score, whereas a Play games leaderboard can rank lower
            // scores as better.
            best.put(id, now == null ? score : Math.max(now, score));
        }

        public Intent getLeaderboardIntent(GoogleApiClient client, String id) {
            client.account();
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboardId", id);
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            client.account();
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }
    }
}
