package com.talrolix.blueduino.dbo;

/**
 * A new link has a count of 1, and both ids start at 0, which means unset.
 */
public final class NoteFolderLink {
	private long folderId;
	private long noteId;
	private int count;

	public NoteFolderLink() {
		count = 1;
	}

	public final long getFolderId() {
		return folderId;
	}

	public final void setCount(final int count) {
		this.count = count;
	}

	public final void setFolderId(final long folderId) {
		this.folderId = folderId;
	}

	public final long getNoteId() {
		return noteId;
	}

	public final void setNoteId(final long noteId) {
		this.noteId = noteId;
	}

	public final int getCount() {
		return count;
	}
}
