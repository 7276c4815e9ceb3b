package com.obtevik.obtevik.debug;

import androidx.appcompat.app.AppCompatActivity;

/** The debug screen the genre filter answer (GenreFilterCallback) is for; nothing opens it. */
public class DebugActivity extends AppCompatActivity {
}
