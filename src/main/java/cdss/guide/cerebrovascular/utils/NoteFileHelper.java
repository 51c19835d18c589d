package cdss.guide.cerebrovascular.utils;

import android.content.Context;

import cdss.guide.cerebrovascular.models.Note;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the notes in mList, loaded at construction; every insert or remove rewrites the whole file
 * from that list.
 */
public class NoteFileHelper {
    private static final String NOTE_FILE = "notes.txt";
    private Context mContext;
    private List<Note> mList;
    /**
     * Set while the file could not be read, so that no save replaces the notes it holds.
     */
    private boolean mUnreadable;

    public NoteFileHelper(Context context) {
        this.mContext = context;
        this.mList = retrieveNotes();
    }

    /**
     * Retrieve notes from the local file.
     *
     * @return A list of notes.
     */
    private List<Note> retrieveNotes() {
        File file = new File(mContext.getFilesDir(), NOTE_FILE);//relative path from getFilesDir()
        mUnreadable = false;
        if (!file.exists()) {
            return new ArrayList<>();
        }
        // An empty file or a read error yields an empty list; after a read error nothing is saved.
        List<Note> notes = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            if (builder.length() > 0) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<Note>>() {
                }.getType();
                notes = gson.fromJson(builder.toString(), type);
            }
        } catch (IOException e) {
            mUnreadable = true;
        }
        return notes;
    }

    /**
     * Save a list of notes to the local file.
     *
     * @param notes The list of notes to be saved.
     */
    private void saveNotes(List<Note> notes) {
        if (mUnreadable) {
            return;
        }
        try {
            File file = new File(mContext.getFilesDir(), NOTE_FILE);
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    System.out.println("File creation failed");
                    return;
                }
            }
            // false overwrites the file with the full current list.
            try (FileWriter fileWriter = new FileWriter(mContext.getFilesDir() + File.separator + NOTE_FILE, false)) {
                Gson gson = new Gson();
                String json = gson.toJson(notes);
                fileWriter.write(json);
            }
            //Display the file path on console
            System.out.println("File written at: " + file.getAbsolutePath());
        } catch (IOException ignored) {
        }
    }

    /**
     * Insert a note into the local file while check if it is duplicated.
     *
     * @param note The note to be inserted.
     */
    public void insertNote(Note note) {
        //check if note is already stored
        if (!mList.contains(note)) {
            // Duplicates are judged by Note.equals, so an equal note is silently skipped.
            mList.add(note);
            saveNotes(mList);
        }
    }

    /**
     * Remove a note from the local file.
     *
     * @param note The note to be removed.
     */
    public void removeNote(Note note) {
        if (mList.contains(note)) {
            mList.remove(note);
            saveNotes(mList);
        }
    }

    /**
     * Replaces the note whose title matches ignoring case and whose menu list is equal; the save
     * happens in insertNote. With no match this acts as a plain insert.
     */
    public void updateNote(Note note) {
        Note foundNote = findNote(note.getTitle(), note.getMenuList());
        if (foundNote != null) {
            mList.remove(foundNote);
            System.out.println("removing old note: " + note.getTitle() + " " + note.getMenuList());
        }
        insertNote(note);
    }

    /**
     * Menu lists must hold equal elements in the same order; the first match is returned, or null.
     */
    public Note findNote(String title, List<String> menuList) {
        for (Note note : mList) {
            if (note.getTitle().equalsIgnoreCase(title) && note.getMenuList().equals(menuList)) {
                return note;
            }
        }
        return null;
    }

    public List<Note> getNotes() {
        // Reloads from the file and replaces mList, so the returned list is the one later insert
        // and remove calls change.
        mList = retrieveNotes();
        return mList;
    }
}
