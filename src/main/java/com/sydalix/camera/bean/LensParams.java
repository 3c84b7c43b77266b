/*
 * Holds the lens parameter strings for a 4K and an 8k set, one string per lens in each array. Both
 * sets default to new two-element arrays built from the first two constants, so the two sets start
 * out equal but are separate arrays. Setters replace the array reference without copying, and
 * getters expose the stored array, so callers share it with this object.
 */
package com.sydalix.camera.bean;

import java.util.Arrays;

public class LensParams {
    public static final String TEST_UNICORN_LENS1_PARAM = "14b614e44614f43406d455261e0313200001e0000000f000041e88a4471f0f3446b71ed44e526ea3c47e43b3cceff2bbcb22c983a000080250000803f06adc724000080bf000080a506adc72406adc72406adc7a40000803f5d5c13a55d5c13a591edbcbfc800000001000000ffffffff0a";
    public static final String TEST_UNICORN_LENS2_PARAM = "24b614e44614f43406d455261e0313201001e0000000f0000e00f8a442976b4455c58ee44e526ea3c47e43b3cceff2bbcb22c983ab9b6c53bcefe7fbffcc188b9c6fe7fbf71b4c5bb1b3087baabfa863a99048c39f7ff7fbfc2dac9b98f89c7ba8aedbcbfc800000001000000ffffffff04";
    public static final String TEST_UNICORN_LENS3_PARAM = "34b614e44614f43406d455261e0313202000f000080070000d261f443e6093445e0e06f44c784b83d27d9eabc0000000000000000f071db3af3f17f3f0a13a9bcd2ff7f3fbad4dfba8c35d2baa3c8d6ba4a0da9bcf5f17fbf7e0761c0f6f27d3b4e259dbfd200000000000000ffffffff07";
    /**
     * A new array is made per instance, but its string elements are the shared constants.
     */
    private String[] lensParams_4K = new String[]{TEST_UNICORN_LENS1_PARAM, TEST_UNICORN_LENS2_PARAM};
    private String[] lensParams_8k = new String[]{TEST_UNICORN_LENS1_PARAM, TEST_UNICORN_LENS2_PARAM};

    public String[] getLensParams_4K() {
        return this.lensParams_4K;
    }

    public String[] getLensParams_8k() {
        return this.lensParams_8k;
    }

    public void setLensParams_4K(String[] lensParams_4K) {
        this.lensParams_4K = lensParams_4K;
    }

    public void setLensParams_8k(String[] lensParams_8k) {
        this.lensParams_8k = lensParams_8k;
    }

    /**
     * Uses Arrays.toString so a null array set through a setter prints as "null" without throwing.
     */
    public String toString() {
        return "LensParams{lensParams_4K=" + Arrays.toString(this.lensParams_4K)
                + ", lensParams_8k=" + Arrays.toString(this.lensParams_8k)
                + '}';
    }
}
