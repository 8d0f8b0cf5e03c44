package gn

import androidx.work.Data
import com.google.gson.Gson

/** Puts a value into work data as its JSON; a null value leaves the key out. */
fun Data.Builder.putObject(key: String, value: Any?): Data.Builder =
    if (value == null) this else putString(key, Gson().toJson(value))
