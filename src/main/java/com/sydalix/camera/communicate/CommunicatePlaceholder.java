/*
 * Empty class with no members, holding no state or behaviour.
 */
package com.sydalix.camera.communicate;

public class CommunicatePlaceholder {

}
