package com.bridevia.dreamapp.ui.animor;

import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the floating view animators: holds the config and builds the rising path and the
 * rotation of each flight.
 */
public abstract class BaseAnimator {

    public final Config config;
    public final Random random = new Random();

    public BaseAnimator(Config config) {
        this.config = config;
    }

    /**
     * Adds the view to the parent and starts its flight.
     */
    public abstract void show(View view, ViewGroup parent);

    /**
     * A curve from the start point up by rise * factor, swaying sideways. The number of flights
     * in the air picks the side of the first bend, so views started together part ways.
     */
    public Path getPath(AtomicInteger counter, ViewGroup parent, int factor) {
        float startX = config.startX >= 0 ? config.startX : parent.getWidth() / 2f;
        float startY = config.startY >= 0 ? config.startY : parent.getHeight();
        float rise = (config.rise > 0 ? config.rise : startY) * factor;
        float side = counter.get() % 2 == 0 ? 1f : -1f;

        float x1 = startX + side * random.nextInt(config.sway + 1);
        float x2 = startX - side * random.nextInt(config.sway + 1);
        float endX = startX + (random.nextInt(2 * config.sway + 1) - config.sway);

        Path path = new Path();
        path.moveTo(startX, startY);
        path.cubicTo(x1, startY - rise / 3f, x2, startY - rise * 2f / 3f, endX, startY - rise);
        return path;
    }

    /**
     * A random angle between -rotation and +rotation degrees.
     */
    public float getRotationDegrees() {
        return (random.nextFloat() * 2f - 1f) * config.rotation;
    }

    /**
     * Settings of the flights.
     */
    public static class Config {
        /** Duration of one flight, in ms. */
        public int duration = 3000;
        /** Start point in the parent, in px; a negative value means the centre / the bottom. */
        public float startX = -1;
        public float startY = -1;
        /** Height of the flight, in px; 0 means up to the top of the parent. */
        public float rise;
        /** Largest sideways sway, in px. */
        public int sway = 100;
        /** Largest rotation either way, in degrees. */
        public float rotation = 30;
    }
}
