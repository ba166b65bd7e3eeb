/*
 * Caches a suggestion row's key-letter and text views in its tag.
 */
package com.talrolix.ui;

import android.widget.TextView;

final class ViewHolder {
  
  TextView letterView;
  
  TextView textView;
  
}
