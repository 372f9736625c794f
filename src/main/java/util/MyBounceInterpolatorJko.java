/*
 * Maps animation time to a damped cosine, so an animated value overshoots and settles at 1.
 */
package util;

import android.view.animation.Interpolator;

public class MyBounceInterpolatorJko implements Interpolator {
        private double decay = 1, frequency = 10;

        public MyBounceInterpolatorJko(double decay, double frequency) {
            this.decay = decay;
            this.frequency = frequency;
        }

        public float getInterpolation(float time) {
            // At time 0 this gives -1·1·1+1 = 0; a larger decay slows the damping.
            return (float) (-1 * Math.pow(Math.E, -time/decay) * Math.cos(frequency * time) + 1);
        }


    }
