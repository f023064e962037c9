package fr.pcsoft.wdjava.framework.hf;

/**
 * Position sauvée par HSauvePosition. En accès distant/natif, la position est gardée par le moteur HF
 * (seul l'identifiant compte) ; sinon on garde l'état HTrouve/HEnDehors, les valeurs du tampon et le filtre.
 */
public class SavedPosition {

	private boolean remote;
	private boolean trouve;
	private boolean enDehors;
	private Object[] values;
	private FilterState filter;

	public SavedPosition(HyperFileFile fichier, boolean trouve, boolean enDehors, Object[] values, FilterState filter) {
		this.remote = false;
		this.trouve = trouve;
		this.enDehors = enDehors;
		// The value array is copied (one level deep), so later changes to the record buffer do not
		// alter the saved values. Null stays null.
		this.values = values == null ? null : values.clone();
		this.filter = filter;
	}

	private SavedPosition() {
		// For a position kept by the HF engine, the other fields stay false or null; only isRemote
		// carries meaning.
		this.remote = true;
	}

	/**
	 * @return une position gardée par le moteur HF.
	 */
	public static SavedPosition createRemote() {
		return new SavedPosition();
	}

	public boolean isRemote() {
		return remote;
	}

	public boolean isTrouve() {
		return trouve;
	}

	public boolean isEnDehors() {
		return enDehors;
	}

	public Object[] getValues() {
		return values;
	}

	public FilterState getFilter() {
		return filter;
	}
}
