package fr.pcsoft.wdjava.framework.hf;

/**
 * Position sauvée par HSauvePosition. En accès distant/natif, la position est gardée par le moteur HF
 * (seul l'identifiant compte) ; sinon on garde l'état HTrouve/HEnDehors, les valeurs du tampon et le filtre.
 */
public class SavedPosition {

	private boolean remote;
	private boolean atStart;
	private boolean atEnd;
	private Object[] values;
	private FilterState filter;

	public SavedPosition(HyperFileFile fichier, boolean atStart, boolean atEnd, Object[] values, FilterState filter) {
		this.remote = false;
		this.atStart = atStart;
		this.atEnd = atEnd;
		this.values = values == null ? null : values.clone();
		this.filter = filter;
	}

	private SavedPosition() {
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

	public boolean isAtStart() {
		return atStart;
	}

	public boolean isAtEnd() {
		return atEnd;
	}

	public Object[] getValues() {
		return values;
	}

	public FilterState getFilter() {
		return filter;
	}
}
