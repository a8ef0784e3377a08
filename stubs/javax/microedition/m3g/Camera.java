// Stand-in for the JSR-184 (M3G) renderer, which no registry serves: only the members this game calls.
package javax.microedition.m3g;

public class Camera extends Node
{
}
