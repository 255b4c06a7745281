package util

/**
 * The data folder name the old versions gave a wallpaper key (as LWPModel.getFolder names it):
 * key 42 gives "data_42".
 */
fun String.uuid(): String = "data_$this"
