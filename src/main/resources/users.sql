-- Users and permissions database (PostgreSQL). Loaded by .ci/run and the README's steps.
DROP TABLE IF EXISTS user_groups, permission_groups, users, companies;

CREATE TABLE companies (
	id serial PRIMARY KEY,
	name text NOT NULL UNIQUE,
	companytype text NOT NULL
);

CREATE TABLE users (
	id serial PRIMARY KEY,
	username text NOT NULL UNIQUE,
	password text NOT NULL,
	company_id integer NOT NULL REFERENCES companies(id),
	usertype text NOT NULL
);

CREATE TABLE permission_groups (
	id serial PRIMARY KEY,
	company_id integer NOT NULL REFERENCES companies(id),
	name text NOT NULL,
	description text NOT NULL DEFAULT '',
	active boolean NOT NULL DEFAULT true,
	UNIQUE (company_id, name)
);

CREATE TABLE user_groups (
	user_id integer NOT NULL REFERENCES users(id) ON DELETE CASCADE,
	group_id integer NOT NULL REFERENCES permission_groups(id) ON DELETE CASCADE,
	PRIMARY KEY (user_id, group_id)
);

-- A first install: the vendor's superadmin, and one client company with its admin and a plain user.
INSERT INTO companies (name, companytype) VALUES ('Jalbevik', 'Vendor'), ('Acme Energy', 'Client');
INSERT INTO users (username, password, company_id, usertype) VALUES
	('superadmin', 'super123', 1, 'Superadmin'),
	('admin', 'admin123', 2, 'Admin'),
	('user', 'user123', 2, 'User');
INSERT INTO permission_groups (company_id, name, description) VALUES
	(2, 'Power', 'Power prices'), (2, 'Gas', 'Gas prices');
