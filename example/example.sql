CREATE TABLE IF NOT EXISTS country (code VARCHAR(2) PRIMARY KEY, name VARCHAR(40), currency VARCHAR(3));
MERGE INTO country KEY (code) VALUES ('NL', 'Netherlands', 'EUR'), ('GB', 'United Kingdom', 'GBP'), ('US', 'United States', 'USD');
