package com.talrolix.blueduino.dbo;

/**
 * Names the app's database file: KeyLayoutDatabase takes its simple name.
 */
final class KeyDatabase {
}
