/*
 * Common parent type that makes models both parcelable and comparable to one another.
 */
package com.`in`.w3d.models

import android.os.Parcelable

abstract class BaseModel : Parcelable, Comparable<BaseModel>
