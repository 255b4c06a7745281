/*
 * Four layer categories, with ordinals from 0 for ALL to 3 for EFFECT.
 */
package app.wallpaper.users;

public enum LayerType { ALL, LAYER_3D, LAYER_4D, EFFECT }
