create database if not exists play character set utf8mb4;
use play;
create table if not exists admin(id int auto_increment primary key, username varchar(64), password char(32), name varchar(64));
create table if not exists user(id int auto_increment primary key, username varchar(64), password char(32), name varchar(64));
create table if not exists plays(id int auto_increment primary key, title varchar(255), cont text, date varchar(32));
create table if not exists awards(id int auto_increment primary key, up_id int, user_id int, place int, member varchar(64), sh int not null default 0);
