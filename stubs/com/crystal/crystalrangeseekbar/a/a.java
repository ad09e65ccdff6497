// Stand-in for the Crystal range seek bar library (not served here): the value listener.
package com.crystal.crystalrangeseekbar.a;

public interface a {
    void a(Number value);
}
