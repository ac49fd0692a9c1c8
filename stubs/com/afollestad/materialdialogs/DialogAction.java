// Stand-in for material-dialogs' DialogAction (com.afollestad.material-dialogs).
package com.afollestad.materialdialogs;

public enum DialogAction { POSITIVE, NEGATIVE }
