/*
 * Declares no members of its own and only inherits the BaseColumns column names.
 */
package com.norvania.dianjinstatistics;

import android.provider.BaseColumns;

interface SessionColumns extends BaseColumns {}
