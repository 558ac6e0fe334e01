package com.d.a;

/**
 * Stand-in for the obfuscated animation library's update listener (see an).
 */
public interface au {
	void a(an animator);
}
