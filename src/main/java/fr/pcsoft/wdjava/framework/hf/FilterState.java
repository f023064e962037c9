package fr.pcsoft.wdjava.framework.hf;

/**
 * Filtre posé sur un fichier (HFiltre) : condition SQL, condition WLangage, rubrique parcourue et bornes.
 */
public class FilterState {

	private String sql;
	private String condition;
	private String fieldName;
	private String min;
	private String max;
	private boolean active = true;

	public FilterState(String sql, String condition, String fieldName, String min, String max) {
		this.sql = sql;
		this.condition = condition;
		this.fieldName = fieldName;
		this.min = min;
		this.max = max;
	}

	public String getSql() {
		return sql;
	}

	public String getCondition() {
		return condition;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getMin() {
		return min;
	}

	public String getMax() {
		return max;
	}

	/**
	 * @return vrai si le filtre a été posé avec des bornes (HFiltre(fichier, rubrique, min, max)).
	 */
	public boolean hasBounds() {
		return min != null || max != null;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
