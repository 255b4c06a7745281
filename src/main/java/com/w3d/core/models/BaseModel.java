package com.w3d.core.models;

import android.os.Parcelable;

/**
 * Base class for models.
 */

public abstract class BaseModel implements Parcelable, Comparable<BaseModel> {}
